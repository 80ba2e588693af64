// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a named share target; sharing records the
// parameters with ShareSDK instead of posting to a social network.
package cn.sharesdk.framework;

/** A share target such as "Wechat" or "QQ". */
public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Shares the given content to this platform (recorded, see ShareSDK.getLastShare()). */
    public void share(ShareParams sp) {
        // Only records the parameters with ShareSDK and logs them; ShareSDK's own Platform.share
        // posts the content to the social network.
        ShareSDK.record(this, sp);
    }

    /** What is shared: title, text, image (URL or local path) and link. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String imagePath;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
