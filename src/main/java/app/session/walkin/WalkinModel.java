/*
 * Immutable value holding a learner's url, name and id, which Gson reads and writes under the
 * short JSON keys "iu", "fn" and "id". Equality and hashing both use all three fields and allow
 * nulls, so two instances built from equal strings compare equal and hash alike.
 */
package app.session.walkin;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class WalkinModel {
    @SerializedName("iu")
    private final String url;

    @SerializedName("fn")
    private final String name;

    @SerializedName("id")
    private final String id;
    
    public WalkinModel(String url, String name, String id) {
        this.url = url;
        this.name = name;
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WalkinModel) {
                WalkinModel that = (WalkinModel) other;
                if (Objects.equals(this.url, that.url) && Objects.equals(this.name, that.name) && Objects.equals(this.id, that.id)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.url;
        // Folds the fields in url, name, id order as ((u*31)+n)*31+i, with a null field counting
        // as 0; for example, all three null gives 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.id;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "WalkinModel(url=" + this.url + ", name=" + this.name + ", id=" + this.id + ")";
    }

}
