// Stand-in for Facebook's ShareContent: the base of what a share dialog is given to show.
package com.facebook.share.model;

public abstract class ShareContent {
}
