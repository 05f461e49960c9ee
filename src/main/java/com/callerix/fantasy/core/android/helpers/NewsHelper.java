/*
 * Binds a news item into a list row, using a view holder so that recycled rows skip inflation and
 * view lookups. getView inflates or reuses the row, then fills its four text fields through the
 * static formatters. Each formatter turns a missing field into an empty string, so no TextView is
 * given null. The analysis text is wrapped in bold HTML markup and rendered through Html.fromHtml.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callerix.fantasy.core.android.NflFantasyNews;
import com.callerix.fantasy.core.android.R;

import java.util.Date;

public class NewsHelper {

	@SuppressWarnings("unused")
	private static final String TAG = NewsHelper.class.getSimpleName();

    /**
     * Holds the row's four TextViews; it is stored as the row's tag when the row is inflated and
     * read back when the row is reused.
     */
    public static class ViewHolder {

		TextView mPublishedDate;
        TextView mSource;
        TextView mBody;
        TextView mAnalysis;
    }

    public static View getView(NflFantasyNews newsItem,
                               View convertView,
                               ViewGroup parent) {

        Context context = parent.getContext();
        ViewHolder holder;

        // A null convertView means no recycled row is available. Inflating with attachToRoot false
        // leaves attaching the row to the list that owns parent.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_news, parent, false);

            holder = new ViewHolder();

            holder.mPublishedDate = (TextView) convertView.findViewById(R.id.published_date);
            holder.mSource = (TextView) convertView.findViewById(R.id.source);
            holder.mBody = (TextView) convertView.findViewById(R.id.body);
            holder.mAnalysis = (TextView) convertView.findViewById(R.id.analysis);

            convertView.setTag(holder);
        } else {
            // A reused row is expected to have been built by this method, so its tag holds a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mPublishedDate.setText(NewsHelper.getPublishedDate(newsItem));
        holder.mSource.setText(NewsHelper.getSource(context, newsItem));
        holder.mBody.setText(NewsHelper.getBody(context, newsItem));
        // getAnalysis returns HTML, so it goes through fromHtml, unlike the other fields, which
        // are set as plain text.
        holder.mAnalysis.setText(Html.fromHtml(NewsHelper.getAnalysis(context, newsItem)));

        return convertView;
    }

    public static String getBody(Context context, NflFantasyNews newsItem) {

        String body = newsItem.getBody();

        if (body == null) {
            body = "";
        }

        return body;
    }

    /**
     * A present source is substituted into the news_source_by string resource; an absent one gives
     * an empty string rather than a label with nothing after it.
     */
    public static String getSource(Context context, NflFantasyNews newsItem) {

        String source = newsItem.getSource();

        if (source == null) {
            source = "";
        } else {
            source = String.format(
	            context.getString( R.string.news_source_by ),
	            source
            );
        }

        return source;
    }

	public static String getAnalysis(Context context, NflFantasyNews newsItem) {
		String analysis = newsItem.getAnalysis();
		if (analysis == null) {
			analysis = "";
		} else {
			// The analysis text is inserted as-is into the HTML, so any markup inside it is
			// interpreted by fromHtml. The result takes the form "<b>label</b> text", with the
			// label taken from the news_analysis resource.
			analysis = String.format("<b>%s</b> %s", context.getString(R.string.news_analysis), analysis);
		}
		return analysis;
	}
	
	public static String getPublishedDate( NflFantasyNews newsItem ) {
		
		Date publishedDate 	= newsItem.getPublishedTimestamp();
		
		String publishedDateString = "";
		
		// A missing timestamp leaves the empty string, so the date field shows blank.
		if( publishedDate != null ) {
			publishedDateString = DateHelper.FORMAT_DAY_DATE_TIME_DISPLAY.format( publishedDate );
		}
		
		return publishedDateString;
		
	}
}
