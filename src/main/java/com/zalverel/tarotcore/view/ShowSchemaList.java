/*
 * A ListView of the database's visible schemas. SchemaListAdapter binds each one to a checkbox
 * row, and the list passes itself to the adapter. A row click flips the checkbox, and a checkbox
 * change writes the schema's association to TarotDatabase.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;

/**
 * A list of schemas, each with a checkbox that toggles its association
 */
public class ShowSchemaList extends ListView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    SchemaListAdapter adapter;

    Bitmap placeholder;
    int size;


    public ShowSchemaList(Context context) {
        super(context);
        initialize(context);
    }

    public ShowSchemaList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        Resources r = context.getResources();
        // Makes a blank 70dp square bitmap. The schema list is read once here and is not refreshed
        // by this class.
        size = DisplayUtils.dpToPx(r, 70);
        placeholder = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        List schemas = TarotDatabase.dbHelper.getVisibleSchemas();

        adapter = new SchemaListAdapter(this, getContext(), LayoutIds.schema_checkbox_item, schemas);
        setAdapter(adapter);
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        SchemaViewHolder holder = (SchemaViewHolder) compoundButton.getTag();
        // Writing only when the checked state differs from the stored one means setting a checkbox
        // to its stored value changes nothing. The view's context must be an Activity for the
        // cast.
        if (TarotDatabase.isAssociated(getContext(), holder.schema.id) != b) {
            TarotDatabase.setAssociation((Activity) getContext(), holder.schema.id, b);
        }
    }

    @Override
    public void onClick(View view) {
        SchemaViewHolder holder = (SchemaViewHolder) view.getTag();
        boolean b = !holder.checkBox.isChecked();
        holder.checkBox.setChecked(b);
    }

}
