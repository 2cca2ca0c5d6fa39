// Stand-in for the Weibo SDK's WeiboDialogError: an error of the sign-in page.
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
}
