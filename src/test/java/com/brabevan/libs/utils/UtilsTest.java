/*
 * Checks the utils helpers under Robolectric: the generated async and interface helpers that post
 * work to the main thread, the light dialogs, the shortcut bean and zip extraction. Calls meant to
 * come from worker threads go through emSegundoPlano. Posted work therefore shows up in the
 * assertions only after the main looper has been idled.
 */
package com.brabevan.libs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.brabevan.libs.utils.async.AsyncUtils_;
import com.brabevan.libs.utils.async.LightAlertDialog;
import com.brabevan.libs.utils.compress.Z4JUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * A new activity per test, since JUnit makes one test instance per method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs the calls on a background thread, as callers do, then runs what they posted. */
    private static void emSegundoPlano(Runnable chamadas) throws InterruptedException {
        Thread thread = new Thread(chamadas);
        // join ensures every post has been queued before the looper is idled.
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void asyncUtilsMostraAtualizaEEscondeEmOrdem() throws Exception {
        final AsyncUtils_ utils = AsyncUtils_.getInstance_(activity);
        emSegundoPlano(new Runnable() {
            @Override
            public void run() {
                // Called off the main thread, so the dialog appears only once the main looper
                // runs.
                utils.showProgressBar(activity, "Título", "Mensagem", 10, null, false, false, true);
                // Queued after the show, so it applies to the dialog just created.
                utils.publishProgress(4, null);
            }
        });
        // The same dialog object is checked again after the second batch.
        ProgressDialog dialogo = utils.getProgressDialog();
        assertTrue(dialogo.isShowing());
        assertEquals(10, dialogo.getMax());
        assertEquals(4, dialogo.getProgress());
        assertEquals("Título", shadowOf(dialogo).getTitle());
        assertEquals("Mensagem", shadowOf(dialogo).getMessage());

        emSegundoPlano(new Runnable() {
            @Override
            public void run() {
                utils.publishProgress(7, "Outra");
                // Hidden after the update in the same batch, so the progress and message are still
                // set on the dismissed dialog.
                utils.hideProgressBar();
            }
        });
        assertEquals(7, dialogo.getProgress());
        assertEquals("Outra", shadowOf(dialogo).getMessage());
        assertFalse(dialogo.isShowing());
    }

    @Test
    public void lightAlertDialogsMostram() {
        AlertDialog dialogo = LightAlertDialog.create(activity);
        dialogo.show();
        assertTrue(dialogo.isShowing());
        // The builder route must also give a dialog that is showing after show.
        assertTrue(LightAlertDialog.Builder.create(activity).setMessage("Olá").show().isShowing());
    }

    @Test
    public void interfaceUtilsMostraToastEMensagemDeQualquerThread() throws Exception {
        // Created on the test thread, whose looper is the main one, so the handler posts there.
        final InterfaceUtils_ utils = InterfaceUtils_.getInstance_(activity);
        emSegundoPlano(new Runnable() {
            @Override
            public void run() {
                utils.exibeToast("Salvo!");
                utils.exibeMsg("Mensagem");
            }
        });
        // Both posts ran, in order, during the idle.
        assertEquals("Salvo!", ShadowToast.getTextOfLatestToast());
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());
        assertEquals("Mensagem", shadowOf(dialogo).getMessage());
    }

    @Test
    public void atalhoManagerLigaAsPreferenciasEAsViewsDoContexto() {
        TextView view = new TextView(activity);
        view.setId(7);
        activity.setContentView(view);
        // The generated subclass binds preferences and views to this activity.
        AtalhoManager_ atalho = AtalhoManager_.getInstance_(activity);
        // The same SharedPreferences object the activity returns for that name and mode.
        assertSame(activity.getSharedPreferences("AtalhoPreferences", 0), atalho.prefAtalho.getSharedPreferences());
        assertSame(view, atalho.findViewById(7));

        Activity outra = Robolectric.buildActivity(Activity.class).setup().get();
        TextView outraView = new TextView(outra);
        outraView.setId(7);
        outra.setContentView(outraView);
        // rebind swaps the context, so later view lookups go to the new activity.
        atalho.rebind(outra);
        assertSame(outraView, atalho.findViewById(7));
    }

    @Test
    public void z4jExtraiTodasAsEntradasEFalhaSemOZip() throws Exception {
        File zip = pasta.newFile("frases.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry sits in a subfolder, so extraction must create directories.
            for (String nome : new String[] {"um.txt", "pasta/dois.txt"}) {
                out.putNextEntry(new ZipEntry(nome));
                // Each entry holds its own name, which keeps the content check simple.
                out.write(nome.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        File destino = pasta.newFolder("saida");
        assertTrue(Z4JUtils.extract(zip.getPath(), destino.getPath()));
        assertEquals("um.txt", Files.readString(new File(destino, "um.txt").toPath()));
        assertEquals("pasta/dois.txt", Files.readString(new File(destino, "pasta/dois.txt").toPath()));

        // A missing archive yields false instead of an exception.
        assertFalse(Z4JUtils.extract(new File(pasta.getRoot(), "falta.zip").getPath(), destino.getPath()));
    }
}
