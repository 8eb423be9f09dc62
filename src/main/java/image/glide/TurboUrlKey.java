package image.glide;

import k5.g_2;

public class TurboUrlKey extends g_2 {
    public final String url;

    public TurboUrlKey(String str) {
        super(str);
        this.url = str;
    }

    @Override // k5.g_2
    public String c() {
        if (this.url.contains("turbo://") && this.url.split("turbo://").length > 1) {
            return this.url.split("turbo://")[1].split("&")[0];
        }
        return this.url;
    }
}
