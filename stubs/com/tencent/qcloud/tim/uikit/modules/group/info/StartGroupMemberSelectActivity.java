package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's StartGroupMemberSelectActivity (TUIKit is not served): picks the group
 * member to @-mention from the members handed in ("memberInfoList") and returns his id and the
 * name shown ("user_id_select", "user_namecard_select"). A teacher ("isTeacher") may pick
 * everyone.
 */
public class StartGroupMemberSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> ids = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        if (getIntent().getBooleanExtra("isTeacher", false)) {
            ids.add(V2TIMGroupAtInfo.AT_ALL_TAG);
            names.add("所有人");
        }
        List<GroupMemberInfo> members = getIntent().getParcelableArrayListExtra("memberInfoList");
        if (members != null) {
            for (GroupMemberInfo member : members) {
                ids.add(String.valueOf(member.getUserID()));
                names.add(TextUtils.isEmpty(member.getNameCard()) ? member.getName() : member.getNameCard());
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent result = new Intent();
            result.putExtra("user_id_select", ids.get(position));
            result.putExtra("user_namecard_select", names.get(position));
            setResult(RESULT_OK, result);
            finish();
        });
        setContentView(list);
    }
}
