/*
 * Builds rows for SentModel entries with the row_outbox layout. getCount reports the size of the
 * list it was given, and getView inflates a new row each time, copying the entry's name, number
 * and body into lblName, lblNumber and lblMsg. sent_Activity reads those three labels back from a
 * tapped row, so the ids used here and the ones it reads must stay in step.
 */
package com.sollatro.cpihertoolapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SentAdapter extends BaseAdapter {
    Context context;
    ArrayList<SentModel> mNameSentData;
    NameModel nameModel;
    LayoutInflater layoutInflater=null;

    public SentAdapter(Context applicationContext,ArrayList<SentModel> mNameSentData) {

        this.context = applicationContext;
        this.mNameSentData = mNameSentData;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nameModel=new NameModel();
    }

    @Override
    public int getCount() {
        return mNameSentData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, which is what the list passes to item-click
        // handlers.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With a null parent, the root layout parameters of row_outbox are not applied against the
        // list.
        View view =layoutInflater.inflate(R.layout.row_outbox, null);

        TextView textname = view.findViewById(R.id.lblName);
        TextView textbody = view.findViewById(R.id.lblMsg);
        TextView textNumber = view.findViewById(R.id.lblNumber);

        SentModel sentModel= mNameSentData.get(position);
        textname.setText(sentModel.getName());
        textNumber.setText(sentModel.getNumber());
        textbody.setText(sentModel.getBody());
        return view;
    }
}
