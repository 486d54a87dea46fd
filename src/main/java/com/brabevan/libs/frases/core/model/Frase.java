/*
 * Holds one row of the frase table: its id, its text and whether it is a favourite. FraseManager
 * fills it from cursors and reads it back when writing.
 */
package com.brabevan.libs.frases.core.model;

public class Frase {

    /**
     * 0 until FraseManager.create stores the rowid it got.
     */
    private long id;
    private String texto;
    private boolean favorito;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public boolean getFavorito() {
        return favorito;
    }

    public void setFavorito(boolean favorito) {
        this.favorito = favorito;
    }
}
