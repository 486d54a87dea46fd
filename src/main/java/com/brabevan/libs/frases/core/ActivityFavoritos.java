/*
 * Shows the favourite phrases as a plain text list and hands the chosen one back to the caller.
 * onCreate reads the favourites once from FraseManager and builds the row texts in the same order.
 * Because of that, a clicked position indexes both the adapter and favoritos.
 */
package com.brabevan.libs.frases.core;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brabevan.libs.frases.core.dao.FraseManager;
import com.brabevan.libs.frases.core.model.Frase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the favourite phrases. Picking one returns RESULT_OK with its id in the long extra
 * "result_frase_id".
 */
public class ActivityFavoritos extends ListActivity {

    /**
     * Kept beside the adapter because the adapter holds only texts. Both share the id order that
     * listFavoritos returns.
     */
    private List<Frase> favoritos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per creation, so phrases marked or unmarked later appear only when the
        // activity is created again. An empty result gives an empty list.
        favoritos = FraseManager.getInstance(this).listFavoritos();
        List<String> textos = new ArrayList<String>();
        for (Frase frase : favoritos) {
            textos.add(frase.getTexto());
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, textos));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The position is always valid for favoritos because textos was built from it entry by
        // entry.
        setResult(RESULT_OK, new Intent().putExtra("result_frase_id", favoritos.get(position).getId()));
        finish();
    }
}
