package cn.com.alvifen.echewen.sharesdk.onekeyshare;

/** The same share panel under the spelling some screens import. */
public class OneKeyShare extends OnekeyShare {
}
