package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news entry: caption, text and date, and whether it was read. Parcelable, so the list hands
 * it to the detail screen.
 */
public class NewsItem implements Parcelable {

    private final String name;
    private final String textnew;
    private final String date;
    private boolean read;

    public NewsItem(String name, String textnew, String date) {
        this.name = name;
        this.textnew = textnew;
        this.date = date;
    }

    private NewsItem(Parcel in) {
        name = in.readString();
        textnew = in.readString();
        date = in.readString();
        read = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public String getTextnew() {
        return textnew;
    }

    public String getDate() {
        return date;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(textnew);
        dest.writeString(date);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel in) {
            return new NewsItem(in);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };
}
