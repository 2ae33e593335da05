/*
 * Lists circulars in item_family_circular rows, inflating a new view on every call and ignoring
 * convertView. Each row shows the circular's HTML title, with tappable links, and its date. A tap
 * on the url view opens the circular's document with an ACTION_VIEW intent started from the owning
 * activity.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.NotificationCircularActivity;
import com.norvodex.delhicni.model.MyCircular;

import java.util.ArrayList;

public class NotificationCircularAdapter extends BaseAdapter {
    NotificationCircularActivity mContext;
    ArrayList<MyCircular> circulars;

    /**
     * Takes a raw ArrayList, but elements are read as MyCircular in getView, so any other element
     * type fails there with a ClassCastException.
     */
    public NotificationCircularAdapter(NotificationCircularActivity mContext, ArrayList circulars) {
        super();
        this.mContext = mContext;
        this.circulars = circulars;
    }

    @Override
    public int getCount() {
        return circulars.size();
    }

    @Override
    public Object getItem(int position) {
        return circulars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;


        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final MyCircular circular = circulars.get(position);
        view = inflater.inflate(R.layout.item_family_circular, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView url = (TextView) view.findViewById(R.id.url);
        Spanned titleText;

        // From API N the two-argument fromHtml with legacy mode is used, and on older versions the
        // single-argument form, so parsing behaves the same on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleText = Html.fromHtml(circular.getTitle(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            titleText = Html.fromHtml(circular.getTitle());
        }

        date.setText(circular.getDate());

        // The final circular is captured, so each row's listener opens that row's own document at
        // tap time.
        url.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(circular.getDocument());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mContext.startActivity(intent);
            }
        });
        title.setText(titleText);
        // Lets links inside the title HTML be tapped.
        title.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }
}
