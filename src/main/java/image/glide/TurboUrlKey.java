package image.glide;

import com.bumptech.glide.load.model.GlideUrl;

public class TurboUrlKey extends GlideUrl {
    public final String url;

    public TurboUrlKey(String str) {
        super(str);
        this.url = str;
    }

    @Override // GlideUrl
    public String getCacheKey() {
        if (this.url.contains("turbo://") && this.url.split("turbo://").length > 1) {
            return this.url.split("turbo://")[1].split("&")[0];
        }
        return this.url;
    }
}
