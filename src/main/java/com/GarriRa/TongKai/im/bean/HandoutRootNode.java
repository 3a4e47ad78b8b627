/*
 * Expandable parent node for the adapter library's tree lists, holding id, title, image URL, order
 * number and two selection flags. It is Parcelable, but only those six values are written; the
 * children are not. A rebuilt instance therefore has a null child list, which getChildNode hides
 * behind an empty list.
 */
package com.GarriRa.TongKai.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

public class HandoutRootNode extends BaseExpandNode  implements Parcelable {
    /**
     * Not parcelled, so it is null after unparcelling until setChildNode is called.
     */
    private List<BaseNode> childNode;
    private int id;
    private String title;
    private String imgUrl;
    private int seq;
    private boolean select;
    private boolean showSelect;
    public static final Creator<HandoutRootNode> CREATOR = new Creator<HandoutRootNode>() {
        @Override
        public HandoutRootNode createFromParcel(Parcel source) {
            return new HandoutRootNode(source);
        }

        @Override
        public HandoutRootNode[] newArray(int size) {
            return new HandoutRootNode[size];
        }
    };

    public HandoutRootNode(int id, String title, String imgUrl, int seq, List<BaseNode> childNode) {
        this.id = id;
        this.title = title;
        this.imgUrl = imgUrl;
        this.seq = seq;
        this.childNode = childNode;
    }

    /**
     * Reads the same six values in the order writeToParcel writes them: id, title, imgUrl, seq,
     * select, showSelect.
     */
    protected HandoutRootNode(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.imgUrl = in.readString();
        this.seq = in.readInt();
        this.select = in.readByte() != 0;
        this.showSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.seq);
        // Each flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSelect ? (byte) 1 : (byte) 0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // A new empty list is built on each call while childNode is null, so items added to it are
        // lost; attach children with setChildNode.
        if (childNode == null) {
            return new ArrayList<>();
        }
        return childNode;
    }
}
