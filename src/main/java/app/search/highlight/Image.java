/*
 * Immutable holder for one url string that Gson fills from the "url" key; equality and hash depend
 * on that string alone.
 */
package app.search.highlight;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Image {

    @SerializedName("url")
    private final String url;

    public Image(final String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            return (obj instanceof Image) && Intrinsics.areEqual(this.url, ((Image) obj).url);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null url hashes to 0, so two images with null urls, which equals treats as equal, also
        // share a hash.
        String str = this.url;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        return "Image(url=" + this.url + ")";
    }
}
