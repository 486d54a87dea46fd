/*
 * Hosts the phrase fragment in a frame built in code, with the fragment made by an overridable
 * factory method. onCreate sets the frame as the content and adds whatever criaFragmentFrases
 * returns. A subclass can therefore inject its own configured fragment.
 */
package com.brabevan.libs.example;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.brabevan.libs.frases.core.FragmentFrases;
import com.brabevan.libs.frases.core.R;

import java.io.InputStream;

/**
 * The example host: a phrase app's FragmentActivity that creates the phrase screen over its own
 * phrase file and adds it.
 */
public class ExampleActivity extends FragmentActivity {

    /**
     * Fixed positive id for the code-built container, so the fragment transaction can name it.
     */
    private static final int CONTEUDO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout conteudo = new FrameLayout(this);
        conteudo.setId(CONTEUDO);
        setContentView(conteudo);
        // commit is asynchronous: the fragment attaches when the main looper next runs.
        getSupportFragmentManager().beginTransaction().add(CONTEUDO, criaFragmentFrases()).commit();
    }

    /**
     * Protected so a subclass can return a different fragment.
     */
    protected FragmentFrases criaFragmentFrases() {
        // Read from the classpath, so the file must sit at that path; getResourceAsStream returns
        // null when it is not there.
        InputStream frases = getClass().getResourceAsStream("/example/frases.txt");
        return new FragmentFrases("http://bit.ly/frases", "example-ad-unit", null,
                new InputStream[] {frases}, 5, null, 0, 1, null, 3, 5, false, true, R.drawable.favorite);
    }
}
