/*
 * Binds ContactFragment's list view field from the inflated fragment view and nulls it on unbind.
 */
package com.GarriRa.TongKai.im.contact;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Throws if contact_listview is missing from the layout or is not a ContactListView.
    target.contactListview = Utils.findRequiredViewAsType(source, R.id.contact_listview, "field 'contactListview'", ContactListView.class);
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactListview = null;
  }
}
