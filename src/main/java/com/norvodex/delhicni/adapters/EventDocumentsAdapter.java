/*
 * Lists an event's documents as plain rows, each built fresh from a MyEventDocument with its HTML
 * title rendered as text. Tapping a row hands the document's URL to the system through an
 * ACTION_VIEW intent started from the registration activity.
 */
package com.norvodex.delhicni.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.EventsRegitrationActivity;
import com.norvodex.delhicni.model.MyEventDocument;

import java.util.ArrayList;

/**
 * Documents of an event for registration: one row per document title; a tap opens the document.
 */
public class EventDocumentsAdapter extends BaseAdapter {

    private final EventsRegitrationActivity mContext;
    private final ArrayList<MyEventDocument> documents;

    public EventDocumentsAdapter(EventsRegitrationActivity context, ArrayList<MyEventDocument> documents) {
        mContext = context;
        this.documents = documents;
    }

    @Override
    public int getCount() {
        return documents.size();
    }

    @Override
    public Object getItem(int position) {
        return documents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final MyEventDocument document = documents.get(position);
        // A new row is inflated on every call and the recycled view is ignored.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_event_document, viewGroup, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        // A null title is replaced by "" before HTML rendering.
        tvTitle.setText(Html.fromHtml(document.getTitle() != null ? document.getTitle() : ""));
        // The listener holds the final document of this position, so each row opens its own URL.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The system picks the app that opens the document's URL.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(document.getDocument())));
            }
        });
        return view;
    }
}
