// Stand-in for the Umeng push SDK's UMessage: a received push message; text is its body.
package com.umeng.message.entity;

public class UMessage {
    public String text;
}
