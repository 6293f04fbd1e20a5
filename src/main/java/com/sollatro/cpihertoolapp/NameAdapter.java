/*
 * Feeds a list of NameModel entries to a list view, building one row_inbox row per entry that
 * shows its name, number and message body. The list is kept by reference, so the count and the
 * rows follow whatever the owner has added to it.
 */
package com.sollatro.cpihertoolapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class NameAdapter extends BaseAdapter {
    Context context;
    ArrayList<NameModel> mNameData;
    NameModel nameModel;
    LayoutInflater layoutInflater=null;

    public NameAdapter(Context applicationContext, ArrayList<NameModel> mNameData) {

        this.context = applicationContext;
        this.mNameData = mNameData;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nameModel=new NameModel();
    }

    @Override
    public int getCount() {
        return mNameData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every visible row is inflated anew before its TextViews are
        // filled from the entry at position.
        View view =layoutInflater.inflate(R.layout.row_inbox, null);

        TextView textname = view.findViewById(R.id.lblName);
        TextView textbody = view.findViewById(R.id.lblMsg);
        TextView textNumber = view.findViewById(R.id.lblNumber);



        // nameModel is overwritten on each call, so after a layout pass it holds the entry of the
        // last row drawn.
        nameModel= mNameData.get(position);
        textname.setText(nameModel.getName());
        textNumber.setText(nameModel.getNumber());
        textbody.setText(nameModel.getBody());
        return view;
    }
}
