package com.GarriRa.TongKai.testing;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMManagerImpl;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManagerImpl;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The IM SDK's message store with a history (oldest first): pages of it, newest first, finding and deleting in it. Goes with ShadowV2TIMManagerImpl. */
@Implements(value = V2TIMMessageManagerImpl.class, isInAndroidSdk = false)
public class ShadowImHistory extends ShadowV2TIMMessageManagerImpl {
  public static final List<V2TIMMessage> history = new ArrayList<>();
  public static final List<String> asked = new ArrayList<>();
  private static final Map<String, Object> kept = new HashMap<>();

  private static List<V2TIMMessage> page(int count) { // newest first, as the SDK answers
    List<V2TIMMessage> page = new ArrayList<>(history.subList(Math.max(0, history.size() - count), history.size()));
    Collections.reverse(page);
    return page;
  }
  @Implementation @Override protected void getC2CHistoryMessageList(String userID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) {
    asked.add("c2c " + userID);
    cb.onSuccess(last == null ? page(count) : new ArrayList<>());
  }
  @Implementation @Override protected void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage last, V2TIMValueCallback<List<V2TIMMessage>> cb) {
    asked.add("group " + groupID);
    cb.onSuccess(last == null ? page(count) : new ArrayList<>());
  }
  @Implementation protected void findMessages(List<String> ids, V2TIMValueCallback<List<V2TIMMessage>> cb) {
    List<V2TIMMessage> found = new ArrayList<>();
    for (V2TIMMessage message : history) {
      if (ids.contains(message.getMsgID())) found.add(message);
    }
    cb.onSuccess(found);
  }
  @Implementation protected void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback cb) {
    history.removeAll(messages);
    cb.onSuccess();
  }

  /** A new message comes: the SDK keeps it and hands it to the app's listeners. */
  public static void receive(V2TIMMessage message) {
    history.add(message);
    List<V2TIMAdvancedMsgListener> listeners = ReflectionHelpers.getField(V2TIMManager.getMessageManager(), "mV2TIMMsgListenerList");
    for (V2TIMAdvancedMsgListener listener : listeners) {
      listener.onRecvNewMessage(message);
    }
  }

  /** Clears the store, on a new manager made under this shadow (the SDK keeps one for the JVM, maybe made before). */
  public static void clear() {
    reset();
    history.clear();
    asked.clear();
    renew(V2TIMMessageManagerImpl.class, "v2TIMMessageManagerImpl");
    renew(V2TIMManagerImpl.class, "v2TIMManagerImpl"); // its shadow: ShadowV2TIMManagerImpl
  }

  /** Puts a manager made under this test's shadows in the SDK's place; restore() puts the SDK's one back. */
  static void renew(Class<?> manager, String field) {
    Class<?> holder = ReflectionHelpers.loadClass(manager.getClassLoader(), manager.getName() + "$" + manager.getSimpleName() + "Holder");
    kept.putIfAbsent(holder.getName() + "#" + field, ReflectionHelpers.getStaticField(holder, field));
    ReflectionHelpers.setStaticField(holder, field, ReflectionHelpers.callConstructor(manager));
  }

  /** The SDK's managers back as they were, for the tests that come after (their shadows differ). */
  public static void restore() {
    for (Map.Entry<String, Object> manager : kept.entrySet()) {
      String[] holderAndField = manager.getKey().split("#");
      ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ShadowImHistory.class.getClassLoader(), holderAndField[0]),
          holderAndField[1], manager.getValue());
    }
    kept.clear();
  }
}
