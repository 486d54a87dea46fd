/*
 * Answers whether the device has a usable network right now, asking again on every call.
 */
package com.brabevan.libs.utils.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Conexao {

    private final Context context;

    public Conexao(Context context) {
        this.context = context;
    }

    /**
     * Whether the active network is connected or connecting; false when there is none.
     */
    public boolean conectadoOuConectando() {
        // The service is fetched per call rather than held, so only the context is stored.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null check must come
        // first.
        return rede != null && rede.isConnectedOrConnecting();
    }
}
