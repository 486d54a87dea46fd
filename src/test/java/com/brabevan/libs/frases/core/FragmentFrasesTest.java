/*
 * Drives the phrase screen end to end under Robolectric. Each test builds a FragmentFrases with
 * frases, hands it to Host through the static proximo field and starts Host with inicia. inicia
 * also waits for the background load. The test then checks the screen, the database through
 * FraseManager and VersionManager, and the shadows for toasts, dialogs, logs and started intents.
 * The assertions rely on the database starting empty in each test, and several tests call inicia
 * twice to see what a second launch keeps or skips.
 */
package com.brabevan.libs.frases.core;

import static com.brabevan.libs.example.ExampleLauncher.esperaCarga;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevan.libs.example.ExampleActivity;
import com.brabevan.libs.frases.core.dao.FraseManager;
import com.brabevan.libs.frases.core.dao.VersionManager;
import com.brabevan.libs.frases.core.model.Frase;
import com.brabevan.libs.frases.core.purchases.ui.StartUpActivity;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class FragmentFrasesTest {

    /** The example host, hosting the fragment that the test hands it. */
    public static class Host extends ExampleActivity {
        /**
         * Static because Robolectric creates the activity itself. It must be set before each
         * build, since Host reads it during onCreate.
         */
        static FragmentFrases proximo;

        @Override
        protected FragmentFrases criaFragmentFrases() {
            return proximo;
        }
    }

    /**
     * One in-memory stream per text, UTF-8 encoded, in the order given.
     */
    private static InputStream[] arquivos(String... textos) {
        InputStream[] arquivos = new InputStream[textos.length];
        for (int i = 0; i < textos.length; i++) {
            arquivos[i] = new ByteArrayInputStream(textos[i].getBytes(StandardCharsets.UTF_8));
        }
        return arquivos;
    }

    private static FragmentFrases frases(int version, InputStream[] inicial, InputStream[] atualiza,
                                         int minLaunches, boolean showCase) {
        // Only version, the two file arrays, minLaunches and showCase vary between tests. The
        // update files go in sixth position, and the drawable passed last is the icon that
        // startUpMostraOIcone later checks.
        return new FragmentFrases("http://bit.ly/abc", "ad", null, inicial, 9, atualiza, 9, version, null,
                0, minLaunches, true, showCase, R.drawable.favorite);
    }

    private static ActivityController<Host> inicia(FragmentFrases fragment) throws Exception {
        Host.proximo = fragment;
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // Returns only after the load and everything it posted have run.
        esperaCarga();
        return controller;
    }

    /** A started screen over the phrases "um", "dois" and "tres". */
    private static Host tela() throws Exception {
        // minLaunches 99 and showCase false keep the rating dialog and the guide out of the tests
        // that use this screen.
        return inicia(frases(1, arquivos("um\ndois\ntres\n"), null, 99, false)).get();
    }

    private static String frase(Activity activity) {
        return ((TextView) activity.findViewById(R.id.txtFrase)).getText().toString();
    }

    private static void clica(Activity activity, int id, int vezes) {
        for (int i = 0; i < vezes; i++) {
            // performClick runs the listener synchronously, and the idle afterwards runs anything
            // the listener posted.
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context app() {
        // The same application that the screen's FraseManager lookup resolves to, so these reads
        // see what the screen wrote.
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void primeiroInicioGuardaAsLinhasAteOBreakEAVersao() throws Exception {
        // Two files: the first has a break line before "c", and the second adds "d".
        ActivityController<Host> controller = inicia(frases(1, arquivos("a\nb\n#break#\nc\n", "d\n"), null, 99, false));
        // The first dialog shown is the one shown during the load.
        ProgressDialog progresso = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(progresso).getProgressStyle());
        assertEquals("Aguarde...", shadowOf(progresso).getTitle());
        assertTrue(shadowOf(progresso).hasBeenDismissed());
        FraseManager frases = FraseManager.getInstance(app());
        // a and b come from the first file and d from the second; c, after the break line, is
        // never stored.
        assertEquals(3, frases.count());
        assertEquals("a", frases.load(1).getTexto());
        assertEquals("b", frases.load(2).getTexto());
        // Ids follow insertion order (a=1, b=2, d=3), so id 4 does not exist.
        assertEquals("d", frases.load(3).getTexto());
        assertNull(frases.load(4));
        // Row 1 of the version table now records version 1, which the next test relies on to skip
        // a reload.
        assertEquals(1, VersionManager.buildInstance(app()).load(1).getVersion());
        // Which phrase shows first is not fixed; it only has to be one of the stored ones.
        assertTrue(Set.of("a", "b", "d").contains(frase(controller.get())));
    }

    @Test
    public void versaoAtualNaoCarregaENovaVersaoSoAtualiza() throws Exception {
        inicia(frases(1, arquivos("a\nb\n"), null, 99, false));
        // Same version with an update file: nothing is loaded, so the count stays at 2.
        ActivityController<Host> mesma = inicia(frases(1, arquivos("a\nb\n"), arquivos("c\n"), 99, false));
        assertEquals(2, FraseManager.getInstance(app()).count());
        assertFalse(frase(mesma.get()).isEmpty());

        // Version 2 loads only the update file: three rows rather than the five a reload of both
        // arrays would give, and "c" gets id 3.
        inicia(frases(2, arquivos("a\nb\n"), arquivos("c\n"), 99, false));
        assertEquals(3, FraseManager.getInstance(app()).count());
        assertEquals("c", FraseManager.getInstance(app()).load(3).getTexto());
        assertEquals(2, VersionManager.buildInstance(app()).load(1).getVersion());
    }

    @Test
    public void cargaQueTerminaComOFragmentoRemovidoSoGuardaAsFrases() throws Exception {
        // Keeps the serial executor busy, so the fragment's load cannot start until the fragment
        // has been removed.
        CountDownLatch segura = new CountDownLatch(1);
        // Queued before the activity exists, so it runs ahead of the load task.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                segura.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Host.proximo = frases(1, arquivos("um\n"), null, 99, false);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The removal happens while the load is still waiting behind the latch.
        host.getSupportFragmentManager().beginTransaction().remove(Host.proximo).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // Releases the executor, and the load then runs with no fragment attached.
        segura.countDown();
        esperaCarga();
        // The phrase is stored even though no screen remains to show it, and running its posted
        // results raises nothing.
        assertEquals(1, FraseManager.getInstance(app()).count());
    }

    @Test
    public void aleatorioMostraTodasAsFrasesAteAUltima() throws Exception {
        Host host = tela();
        Set<String> vistas = new HashSet<String>();
        // Sixty random picks over three phrases; every phrase must appear at least once.
        for (int i = 0; i < 60; i++) {
            clica(host, R.id.btnAleatorio, 1);
            vistas.add(frase(host));
        }
        assertEquals(Set.of("um", "dois", "tres"), vistas);
    }

    @Test
    public void anteriorEProximoParamNasPontas() throws Exception {
        Host host = tela();
        // Three clicks back always reach the first phrase with at least one click to spare,
        // wherever the screen started. From "tres", two clicks move the screen and the third hits
        // the end.
        clica(host, R.id.btnAnterior, 3);
        assertEquals("um", frase(host));
        // The toast comes from the click made while already on the first phrase.
        assertEquals("Esta é a primeira Frase!", ShadowToast.getTextOfLatestToast());
        // From "um", two clicks reach "tres" and the third gives the last-phrase toast.
        clica(host, R.id.btnProximo, 3);
        assertEquals("tres", frase(host));
        assertEquals("Esta é a ultima Frase!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritoEGuardadoETrocaOIcone() throws Exception {
        Host host = tela();
        // Two clicks back from any of the three starting places land on "um", id 1.
        clica(host, R.id.btnAnterior, 2);
        Button botao = (Button) host.findViewById(R.id.btnToogleFavorite);
        clica(host, R.id.btnToogleFavorite, 1);
        assertTrue(FraseManager.getInstance(app()).load(1).getFavorito());
        // The icon is read from the button's left compound drawable.
        assertEquals(R.drawable.favorite, shadowOf(botao.getCompoundDrawables()[0]).getCreatedFromResId());
        clica(host, R.id.btnToogleFavorite, 1);
        assertFalse(FraseManager.getInstance(app()).load(1).getFavorito());
        assertEquals(R.drawable.unfavorite, shadowOf(botao.getCompoundDrawables()[0]).getCreatedFromResId());
    }

    @Test
    public void favoritosListaSoAsFavoritasEAEscolhidaVoltaATela() throws Exception {
        Host host = tela();
        // Marked through the database rather than the screen, so "dois" is the only favourite.
        Frase dois = FraseManager.getInstance(app()).load(2);
        dois.setFavorito(true);
        FraseManager.getInstance(app()).update(dois);
        // Moves the screen to "um", so showing "dois" afterwards proves the result was applied.
        clica(host, R.id.btnAnterior, 2);

        clica(host, R.id.btnVerFavoritos, 1);
        // The screen must ask for a result, not just start the list.
        ShadowActivity.IntentForResult pedido = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ActivityFavoritos.class.getName(), pedido.intent.getComponent().getClassName());
        // Built from the same intent that the screen sent.
        ActivityFavoritos favoritos = Robolectric.buildActivity(ActivityFavoritos.class, pedido.intent).setup().get();
        assertEquals(1, favoritos.getListAdapter().getCount());
        assertEquals("dois", favoritos.getListAdapter().getItem(0));
        // Clicking row 0 picks "dois" and finishes the list with its id.
        favoritos.getListView().performItemClick(null, 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(favoritos).getResultCode());
        // Hands the list's result intent back to the screen, as onActivityResult would receive it.
        shadowOf(host).receiveResult(pedido.intent, Activity.RESULT_OK, shadowOf(favoritos).getResultIntent());
        assertEquals("dois", frase(host));
    }

    @Test
    public void smsAbreAEscolhaComAFrase() throws Exception {
        Host host = tela();
        clica(host, R.id.btnCompartilhar, 1);
        // The share goes through a chooser that wraps the actual SMS intent.
        Intent escolha = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        assertEquals("Escolha Mensagens:", escolha.getStringExtra(Intent.EXTRA_TITLE));
        Intent sms = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        // A bare "smsto:" with no number, so the user picks the recipient.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(frase(host), sms.getStringExtra("sms_body"));
    }

    @Test
    public void whatsappSoQuandoOPacoteEstaInstalado() throws Exception {
        ActivityController<Host> controller = inicia(frases(1, arquivos("um\n"), null, 99, false));
        Host host = controller.get();
        // Hidden while the package is absent from the package manager.
        assertEquals(View.GONE, host.findViewById(R.id.btnWhatsapp).getVisibility());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        // Visibility is rechecked on start, so a stop and start after installing is enough.
        controller.stop().start();
        assertEquals(View.VISIBLE, host.findViewById(R.id.btnWhatsapp).getVisibility());
        clica(host, R.id.btnWhatsapp, 1);
        // This share also goes through a chooser, and the send intent is the one wrapped inside
        // it.
        Intent envio = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("com.whatsapp", envio.getPackage());
        assertEquals("um", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void twitterPublicaComOLinkAbaixoDe140() throws Exception {
        // 200 characters, too long to fit with the suffix under the limit.
        String longa = "x".repeat(200);
        Host host = inicia(frases(1, arquivos(longa + "\n"), null, 99, false)).get();
        clica(host, R.id.btnCompartilharTwitter, 1);
        List<ShadowLog.LogItem> publicadas = ShadowLog.getLogsForTag("TwitterFacade");
        // The tweet is read from the last message logged under that tag.
        String tweet = publicadas.get(publicadas.size() - 1).msg;
        assertTrue(tweet.length() < 140);
        // The appended suffix is 22 characters, so the text is cut to 114 characters and the whole
        // tweet is 136, below 140.
        assertEquals("x".repeat(136 - 22) + " via http://bit.ly/abc", tweet);
        assertEquals("Tweetado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookPostaComConexaoEAvisaSemEla() throws Exception {
        Host host = tela();
        clica(host, R.id.btnCompartilharFacebook, 1);
        List<ShadowLog.LogItem> postadas = ShadowLog.getLogsForTag("FacebookUtils");
        // With a network, the posted text is the phrase on screen.
        assertEquals(frase(host), postadas.get(postadas.size() - 1).msg);

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the next click must warn instead of posting.
        shadowOf(cm).setActiveNetworkInfo(null);
        clica(host, R.id.btnCompartilharFacebook, 1);
        assertEquals("Erro: conecte-se a internet.", ShadowToast.getTextOfLatestToast());
        // No new post was logged after the warning.
        assertEquals(postadas.size(), ShadowLog.getLogsForTag("FacebookUtils").size());
    }

    @Test
    public void maisFrasesAbreALoja() throws Exception {
        Host host = tela();
        clica(host, R.id.btnMaisFrases, 1);
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Informações", shadowOf(dialogo).getTitle());
        // The positive button leads to the store listing for a fixed package.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.brabevan.frases.plix.pensamentos",
                shadowOf(host).getNextStartedActivity().getDataString());
    }

    @Test
    public void anuncioUmaVezPorInicio() throws Exception {
        ActivityController<Host> controller = inicia(frases(1, arquivos("um\n"), null, 99, false));
        // Stopping and starting without recreating the activity must not add a second ad.
        controller.stop().start();
        LinearLayout anuncio = (LinearLayout) controller.get().findViewById(R.id.llAnuncio);
        // Exactly one child, the AdView added at creation.
        assertEquals(1, anuncio.getChildCount());
        assertTrue(anuncio.getChildAt(0) instanceof AdView);
    }

    /**
     * The guide is attached directly to the window's decor view, so it is found by scanning that
     * view's children; null means none is showing.
     */
    private static ShowcaseView guia(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ShowcaseView) {
                return (ShowcaseView) decor.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void guiaSoNoPrimeiroInicioQuandoVistoAteOFim() throws Exception {
        Host host = inicia(frases(1, arquivos("um\n"), null, 99, true)).get();
        int passos = 0;
        // Each touch release advances the guide, and the loop counts touches until no guide
        // remains.
        for (ShowcaseView guia = guia(host); guia != null; guia = guia(host), passos++) {
            guia.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // Eight touches finish the guide on the first launch.
        assertEquals(8, passos);

        // A second launch with the guide enabled shows none, since the guide was seen to the end.
        assertNull(guia(inicia(frases(1, arquivos("um\n"), null, 99, true)).get()));
    }

    @Test
    public void avaliacaoSoQuandoOsMinimosChegam() throws Exception {
        // First launch with a minimum of 2: the latest dialog is still the load's progress dialog,
        // so no rating was asked.
        inicia(frases(1, arquivos("um\n"), null, 2, false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // Second launch, at version 2, which also loads the update file; now the latest dialog is
        // the rating prompt.
        inicia(frases(2, arquivos("um\n"), arquivos("dois\n"), 2, false));
        AlertDialog avaliacao = (AlertDialog) ShadowDialog.getLatestDialog();
        // Both dialog types are AlertDialogs, so only the ProgressDialog check tells them apart.
        assertFalse(avaliacao instanceof ProgressDialog);
        assertTrue(avaliacao.isShowing());
        assertTrue(shadowOf(avaliacao).getTitle().toString().startsWith("Avaliar"));
    }

    @Test
    public void startUpMostraOIcone() throws Exception {
        Host host = tela();
        // Called with null; it starts StartUpActivity from the hosting activity.
        Host.proximo.testeStartUpActivity(null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The icon is the drawable passed last to the constructor.
        assertEquals(R.drawable.favorite, intent.getIntExtra("icon", 0));
        StartUpActivity startUp = Robolectric.buildActivity(StartUpActivity.class, intent).setup().get();
        // The ImageView is the only child of the content frame.
        ImageView icone = (ImageView) ((ViewGroup) startUp.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.favorite, shadowOf(icone.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void countLinesContaAsLinhasEDaMenosUmNaFalha() throws Exception {
        assertEquals(3, FragmentFrases.countLines(new BufferedReader(new StringReader("a\nb\nc\n"))));
        // A reader whose every read fails, to drive countLines into its failure path.
        Reader falha = new Reader() {
            @Override
            public int read(char[] buffer, int offset, int length) throws IOException {
                throw new IOException("falha");
            }

            @Override
            public void close() {
            }
        };
        // A read failure yields -1 rather than an exception.
        assertEquals(-1, FragmentFrases.countLines(new BufferedReader(falha)));
    }
}
