/*
 * Shows news items in a RecyclerView: one LayoutInflater is made from the constructor's context
 * and reused for every row, each holder caches its caption, text and date views, and
 * onBindViewHolder fills them from the item at that position. getNew gives callers the item behind
 * a row position.
 */
package renbevio.app.com.renbevio.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.NewsItem;

import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {
    private final LayoutInflater inflater;
    private List<NewsItem> news;


    /**
     * Callback shape for a chosen news row: the row view, its adapter position and the item at
     * that position.
     */
    public interface NewsListener{
        void onNewsItemSelected(View itemView, int position, NewsItem newItem);

    }

    /**
     * Only a LinkedList is accepted, so each get(position) walks the list from one end; binding
     * row 500 steps through hundreds of nodes.
     */
    public NewsAdapter(Context context, LinkedList<NewsItem> news) {
        inflater = LayoutInflater.from(context);
        this.news = news;
    }



    @Override
    public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_news, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsHolder holder, int position) {
        holder.newsName.setText(news.get(position).getName());
        holder.newsText.setText(news.get(position).getTextnew());
      // Date text is shown exactly as the item returns it, with no formatting.
      holder.newsData.setText(news.get(position).getDate());
    }

    @Override
    public int getItemCount() {

        return news.size();


    }

    /**
     * Returns the item at a row position; a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public NewsItem getNew(int position){
        return news.get(position);
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        final TextView newsText, newsName, newsData;
        final LinearLayout layout;

        NewsHolder(View view) {
            super(view);
            layout=view.findViewById(R.id.layout_news);
            newsName = view.findViewById(R.id.caption_news);
            newsText = view.findViewById(R.id.text_news);
            newsData = view.findViewById(R.id.textViewData);

        }
    }

}
