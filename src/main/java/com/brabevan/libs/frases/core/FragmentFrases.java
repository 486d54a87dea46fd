/*
 * Shows one phrase at a time from a local phrase table. The user can move through ids at random or
 * step by step, mark favorites, and share the text by SMS, the com.whatsapp package, Facebook or
 * Twitter, while a banner ad sits in llAnuncio. On each onStart the stored Version row 1 is
 * compared with the constructor's version: when loading is needed, AsyncAtualiza reads the given
 * streams into FraseManager off the UI thread and then calls init; otherwise init runs at once.
 * init counts the rows into MAX_FRASE, picks a random id and wires every button, so navigation
 * depends on init having run first. FRASE_ATUAL and MAX_FRASE are static, so every instance in the
 * process shares them.
 */
package com.brabevan.libs.frases.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.brabevan.libs.socials.facebook.FacebookUtils;

import com.brabevan.libs.frases.core.dao.FraseManager;
import com.brabevan.libs.frases.core.dao.VersionManager;
import com.brabevan.libs.frases.core.model.Frase;
import com.brabevan.libs.frases.core.model.Version;
import com.brabevan.libs.frases.core.purchases.ui.StartUpActivity;
import com.brabevan.libs.utils.internet.Conexao;
import com.brabevan.libs.utils.pacote.PkgManager;
import com.brabevan.libs.utils.preferences.PreferencesUtil;
import com.github.espiandev.showcaseview.ShowcaseView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.nostra13.socialsharing.assist.TwitterEventObserver;
import com.nostra13.socialsharing.common.AuthListener;
import com.nostra13.socialsharing.twitter.TwitterFacade;
import com.tjeannin.apprate.AppRate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.util.Random;

@SuppressLint({ "ValidFragment", "SetJavaScriptEnabled" })
public class FragmentFrases extends Fragment{
	
    // Passed with PERMISSIONS to a new FacebookUtils each time the Facebook button is pressed.
    public final static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String[] PERMISSIONS = new String[] {"email", "user_likes", "manage_pages", "publish_stream"};
    
    // Lowest phrase id. Ids are handled as a contiguous range from MIN_FRASE up to MAX_FRASE.
    private static final int MIN_FRASE = 1;
    // Zero until init sets it to the row count. It is the upper bound for random picks and for
    // stepping forward.
    public static int MAX_FRASE = 0;
    
    // Id of the current phrase. It is changed by the random, previous and next buttons and by a
    // favorite picked in ActivityFavoritos.
    private static int FRASE_ATUAL = 0; 
    private static Random num = new Random();
    private AdView adViewNormalTop;
    private Frase frase;
    private TextView txtFrase;
    private LinearLayout llAnuncio;
    private WebView webViewLike; 
    
    // Set after the first init so that only that first call shows a random phrase through
    // btnAleatorio_onClick.
    private boolean sentinela = false;
    
    // Added to tweets as " via " plus this value, only when it is longer than one character.
    private String bitlyGooglePlay = "";
    // version is the data version the caller expects; the two line counts only set the progress
    // dialog maximum.
    private int version =0, qtdeLinhasAtualiza = 0;
    private int qtdeLinhasInicial;
    private String anuncioID = "";
    
    // Streams of one phrase per line. inInicial is read only when the stored version is 0, and
    // inAtualiza whenever the stored version is below version.
    private InputStream[] inInicial;
    private InputStream[] inAtualiza;
    // Loaded in onStart, then read and updated from AsyncAtualiza's background thread.
    private Version v;
    private Drawable background, icon;
    // Handed to AppRate in AsyncAtualiza.onPreExecute, so the rating prompt is set up only when a
    // data load runs.
    private int minDaysUntilPromntVote, minLaunchesUntilPromntVote;
    private boolean showIfAppCrashed;
    
    /** Showcase Configuration **/
    public final static String prefShowCase = "pref_show_case";
    // Each key is written as true the first time init finds it missing, and as false once its tour
    // has started.
    public final static String prefShowCaseFavorito = "pref_show_case_favorito";
    // co is shared by every tour step; sv always holds the step shown most recently.
    private ShowcaseView.ConfigOptions co;
    private ShowcaseView sv;
    
    // When false, init shows neither tour.
    private boolean showCase=true;
    
    // Leaves every option at its default: version 0, empty strings, null streams and drawables,
    // and iconRes 0.
    public  FragmentFrases() {
	}
    
    // SEM ICONE PARA O START UP ACTIVITY
    public FragmentFrases(String bitlyGooglePlay, String anuncioID, Drawable background,  InputStream[] arquivosInicial, int qtdeLinhasInicial, InputStream[] arquivosParaAtualizar, int qtdeLinhasAtualiza, int version, Drawable icon,int minDaysUntilPromntVote, int minLaunchesUntilPromntVote, boolean showIfAppCrashed, boolean showCase) {
		
    	// Only stores the arguments. The streams are read, and closed, later by
    	// AsyncAtualiza.salvaFrases.
    	this.bitlyGooglePlay  = bitlyGooglePlay;
		this.anuncioID = anuncioID;
		this.qtdeLinhasAtualiza = qtdeLinhasAtualiza;
		this.qtdeLinhasInicial = qtdeLinhasInicial;
		
		this.inInicial = arquivosInicial;
		this.showCase = showCase;
		
		this.inAtualiza = arquivosParaAtualizar;
		
		this.background = background;
		this.icon = icon;
		this.minDaysUntilPromntVote=minDaysUntilPromntVote;
		this.minLaunchesUntilPromntVote=minLaunchesUntilPromntVote;
		this.showIfAppCrashed=showIfAppCrashed;
		this.version = version;
	}
    
    // Sent as the "icon" extra to StartUpActivity; only the last constructor sets it, the others
    // leave 0.
    private int iconRes;
    // NOVA FUNCIONALIDADE PARA O START UP ACTIVITY - TIRAR ICONE DAQUI
    public FragmentFrases(String bitlyGooglePlay, String anuncioID, Drawable background,  InputStream[] arquivosInicial, int qtdeLinhasInicial, InputStream[] arquivosParaAtualizar, int qtdeLinhasAtualiza, int version, Drawable icon,int minDaysUntilPromntVote, int minLaunchesUntilPromntVote, boolean showIfAppCrashed, boolean showCase, int iconRes) {
		
    	// Same assignments as the previous constructor, plus iconRes.
    	this.bitlyGooglePlay  = bitlyGooglePlay;
		this.anuncioID = anuncioID;
		this.qtdeLinhasAtualiza = qtdeLinhasAtualiza;
		this.qtdeLinhasInicial = qtdeLinhasInicial;
		
		this.inInicial = arquivosInicial;
		this.showCase = showCase;
		
		this.inAtualiza = arquivosParaAtualizar;
		
		this.background = background;
		this.icon = icon;
		this.minDaysUntilPromntVote=minDaysUntilPromntVote;
		this.minLaunchesUntilPromntVote=minLaunchesUntilPromntVote;
		this.showIfAppCrashed=showIfAppCrashed;
		this.version = version;
		
		this.iconRes = iconRes;
	}
    
    // Reads to the end and returns how many lines were read, or -1 if reading throws. For "a\nb\n"
    // it returns 2. The reader, and with it the passed reader, is closed in every case, so neither
    // can be reused.
    public static int countLines(BufferedReader in) throws IOException
    {
    	LineNumberReader reader = null;  
    	try { 
    		reader = new LineNumberReader(in);
    		while ((reader.readLine()) != null);
    		return reader.getLineNumber();  
    	} catch (Exception ex) {
    		// Any exception, not only IOException, is turned into -1 rather than thrown.
    		return -1; 
    	} finally {  
    		if(reader != null)
    			try { 
    				reader.close();
    			} catch (IOException e) {
    				e.printStackTrace();
    			} 
    	}
    }
    
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Builds only the view; init, which looks up views in it, runs later from onStart or after
		// the data load.
		return inflater.inflate(R.layout.fragment_frases, container,false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// ATUALIZA
		v = VersionManager.buildInstance(getActivity()).load(1);
		// Example: stored 0 and version 3 loads both stream sets, stored 2 and version 3 loads
		// only inAtualiza, and stored 3 loads nothing. The single | evaluates both comparisons.
		boolean fAtualizar = v.getVersion() == 0 | v.getVersion() < version;
		if(fAtualizar)
		{
			// The task calls init itself in onPostExecute, so init must not be called here as
			// well.
			new AsyncAtualiza().execute(); 
		}else
		{
			init();
		}
		
		
	} 
	// Adds nothing to the superclass; all screen setup happens from onStart.
	@Override
	public void onResume() {
		super.onResume();
	}
    
	
    /*------ Inicialização Dos Controlles da Activity ----*/
    /**
     * Método que inicio os components e aplica os métodos aos objetos da interface. */
    private void init(){
    	// count() goes through a string and Integer.valueOf, so a count beyond the int range
    	// throws NumberFormatException.
    	MAX_FRASE = Integer.valueOf(FraseManager.buildInstance(getActivity()).count()+"");
    	
    	// Random ids run from MIN_FRASE to MAX_FRASE. nextInt throws IllegalArgumentException when
    	// MAX_FRASE is 0, so the table must hold at least one row.
    	FRASE_ATUAL = MIN_FRASE + num.nextInt(MAX_FRASE);
    	
		// Loads the row for the random id; the text view is filled only through atualizaFrase.
		frase = FraseManager.getInstance(getActivity()).load(FRASE_ATUAL);
		txtFrase = ((TextView) getView().findViewById(R.id.txtFrase));		
		
		webViewLike =(WebView) getView().findViewById(R.id.webViewLike);
		/** Anúncio **/
		
		llAnuncio = (LinearLayout) getView().findViewById(R.id.llAnuncio);
		// init runs on every onStart. The previous banner is destroyed and the container cleared,
		// so banners neither pile up nor keep running on each restart.
		if(adViewNormalTop != null)
			adViewNormalTop.destroy();
		llAnuncio.removeAllViews();
		// A new banner is built on each init, loaded with an empty AdRequest and placed in the
		// emptied llAnuncio.
		AdRequest adRequest = new AdRequest();
		adViewNormalTop = new AdView(  getActivity(), AdSize.BANNER, anuncioID);
		adViewNormalTop.loadAd(adRequest);
		llAnuncio.addView(adViewNormalTop);
		
		// adicionar o background
		getView().findViewById(R.id.fragmentRoot).setBackgroundDrawable(background);
		
		/** Facebook **/
		webViewLike.setVisibility(View.GONE);
 
		/** Botões do Aplicativo **/
		getView().findViewById(R.id.btnAleatorio).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnAleatorio_onClick(null);
			}
		});
		
		getView().findViewById(R.id.btnVerFavoritos).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnVerFavoritos_onClick(null);
			}
		});
		
		// Missing keys default to true, so the first init after install shows the welcome tour.
		SharedPreferences pref = PreferencesUtil.getPref(getActivity());
		
		if(!pref.contains(prefShowCase)){
			pref.edit().putBoolean(prefShowCase, true).commit();
		}
		if(!pref.contains(prefShowCaseFavorito)){
			pref.edit().putBoolean(prefShowCaseFavorito, true).commit();
		}
				
		// Só exibe o show case caso esteja habilitado
		if (showCase)
		{
			// The welcome tour wins. Its last step starts the favorites tour itself, so the
			// favorites tour runs alone only when the welcome key is already false and the
			// favorites key is still true, for example after leaving midway.
			if(pref.getBoolean(prefShowCase, false)){
				exibeShowCase();
				// Cleared as soon as the tour starts, not when it ends, so leaving the screen
				// midway does not show it again from the start.
				pref.edit().putBoolean(prefShowCase, false).commit();
			}else if(pref.getBoolean(prefShowCaseFavorito, false)){
				exibeShowCaseFavorito();
				pref.edit().putBoolean(prefShowCaseFavorito, false).commit();
			}
		}
		getView().findViewById(R.id.btnCompartilhar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("btn compartilhar", "");
				btnCompartilhar_onClick(null);
			}
		});
		getView().findViewById(R.id.btnToogleFavorite).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("btn favorite", "");
				btnToogleFavorite_onClick(null);
			}
		});
		getView().findViewById(R.id.btnCompartilharFacebook).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnFacebook_Share_onClick(null);
			}
		});
		
		getView().findViewById(R.id.btnAnterior).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnAnterior_onClick(null);
			}
		});
		
		getView().findViewById(R.id.btnProximo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnProxima_onClick(null);
			}
		});
		
		// Checked on every init, so the WhatsApp button appears or hides as the package is
		// installed or removed.
		if(PkgManager.isPackageExisted("com.whatsapp",  getActivity()))
		{
			getView().findViewById(R.id.btnWhatsapp).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.btnWhatsapp).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onClickWhatsApp(null);
				}
			});
		}else{
			getView().findViewById(R.id.btnWhatsapp).setVisibility(View.GONE);
		}
		getView().findViewById(R.id.btnCompartilharTwitter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTwitterActivity();
			}
		});
		
		
		getView().findViewById(R.id.btnMaisFrases).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				maisFrases();
			}
		});
		
		// On later init calls the text view keeps the phrase already shown.
		if(!sentinela)
		{
			btnAleatorio_onClick(null);
			sentinela= true;
		}
	}
	
	// Puts the int iconRes, not the Drawable parameter, under the "icon" extra.
	protected void testeStartUpActivity(Drawable icon) {
		Intent i = new Intent(getActivity(), StartUpActivity.class);
		i.putExtra("icon", iconRes);
		
		startActivity(i);
	}

	// The positive button opens the store page with a market: URI. If no activity handles that,
	// ActivityNotFoundException triggers the http fallback.
	private void maisFrases() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		 builder.setTitle("Informações")
         .setMessage("Atenção: Este aplicativo é um aplicativo gratuito e possui apenas algumas frases específicas, o aplicativo COMPLETO possui mais de 30 mil frases em diversas categorias, CONFIRA AGORA!" )
         .setPositiveButton("Quero baixar o aplicativo agora!", new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) { 
           
     	        try {
     	            startActivity( new Intent(Intent.ACTION_VIEW, 
     	                Uri.parse("market://details?id=com.brabevan.frases.plix.pensamentos")));
     	        } catch (ActivityNotFoundException anfe) {
     	        	startActivity( new Intent(Intent.ACTION_VIEW, 
     		                Uri.parse("http://play.google.com/store/apps/details?id=com.brabevan.frases.plix.pensamentos")));
     	        }
             }
         })
         .setNegativeButton("Fechar", null)
         .create().show(); 
	}

	// Shares the current phrase as plain text with the com.whatsapp package through a chooser. Any
	// exception, not only a missing package, is logged and shown as the toast.
	public void onClickWhatsApp(View view) {
		try{
		    Intent waIntent = new Intent(Intent.ACTION_SEND);
		    waIntent.setType("text/plain"); 
		    waIntent.setPackage("com.whatsapp");

		    waIntent.putExtra(Intent.EXTRA_TEXT, frase.getTexto());
		    startActivity(Intent.createChooser(waIntent, "Compartilhar com:"));
		}catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "WhatsApp não está instalado", Toast.LENGTH_SHORT).show();
		}
	}
	
	// Keeps the tweet within 139 characters. When text plus suffix is longer, the text is cut to
	// 136 minus the suffix length. Example: a 200-character phrase with a 20-character suffix
	// becomes 116 + 20 = 136 characters. A suffix over 136 characters leaves the tweet as the
	// suffix alone.
	private void startTwitterActivity() {
		
		String sufixo = bitlyGooglePlay.length() >1 ? " via "+bitlyGooglePlay:"";
		
		String text = frase.getTexto();
		
		// fTweet is a final copy of the built text, so the auth listener below can post it.
		final String fTweet;
		
		if((text+sufixo).length() > 139)
			text = text.substring(0, Math.max(0, 136 - sufixo.length()))+sufixo;
		else
			text+=sufixo;
		
		fTweet = text;
		
		// A new facade and a new observer are built on every press.
		twitter = new TwitterFacade(getActivity(), "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		twitterEventObserver= TwitterEventObserver.newInstance();
		twitterEventObserver.registerListeners(getActivity());

		
		// When not yet authorized, authorization is started once, and the message is posted from
		// the listener once it succeeds. A failed authorization posts nothing.
		if (twitter.isAuthorized()) {
		    twitter.publishMessage(text);
		    Toast.makeText(getActivity(), "Tweetado com sucesso!", Toast.LENGTH_SHORT).show();
		} else {
		    twitter.authorize(new AuthListener() {
		        @Override public void onAuthSucceed() {
		      	  twitter.publishMessage(fTweet);
		      	  Toast.makeText(getActivity(), "Tweetado com sucesso!", Toast.LENGTH_SHORT).show();
		        }
		        @Override public void onAuthFail(String error) {}
		    });
		}
		
		// The observer's listeners are registered only for the span of this method.
		twitterEventObserver.unregisterListeners();
	}
	private TwitterFacade twitter;
	private TwitterEventObserver twitterEventObserver;
	
	// Two-step tour: the favorite toggle first, then, from its hide callback, the favorites list
	// button, both with the same co settings.
	private void exibeShowCaseFavorito() {
		
		co = new ShowcaseView.ConfigOptions();
		// A tap outside a step closes it; noButton false keeps the step's own button.
		co.hideOnClickOutside = true;
		co.block = true; 
		co.noButton  =  false;
		sv = ShowcaseView.insertShowcaseView(R.id.btnToogleFavorite, getActivity(), "Botão Marcar Favorito", "Este botão serve para salvar sua frase como Favorita.",co);
		
		sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
			
			@Override
			public void onShowcaseViewShow(ShowcaseView showcaseView) {
				
			}
			
			@Override
			public void onShowcaseViewHide(ShowcaseView showcaseView) {
				sv = ShowcaseView.insertShowcaseView(R.id.btnVerFavoritos, getActivity(), "Botão Ver Favorito", "Este botão serve para visualizar todas as suas frases salvas como favorito.",co);
				
				sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
					
					@Override
					public void onShowcaseViewShow(ShowcaseView showcaseView) {
						
					}
					
					@Override
					public void onShowcaseViewHide(ShowcaseView showcaseView) {
						
					}
				});
				
			}
		});
	}
	/*---------- Botões da aplicação ---------*/
	protected void btnVerFavoritos_onClick(Object object) {
		// Request code 123 is matched in onActivityResult.
		startActivityForResult(new Intent(getActivity(),ActivityFavoritos.class), 123);
	}

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result that carries result_frase_id changes the phrase. The long id is
		// converted through a string, so it must fit in an int. The default 1 never applies
		// because hasExtra is checked first.
		if (requestCode == 123 && resultCode == Activity.RESULT_OK)
					// obtendo o ID da utima frase utilizada pelos favoritos
					if (data != null) {
						if (!data.hasExtra("result_frase_id")) {
						} else {
							FRASE_ATUAL = Integer.valueOf(data.getLongExtra(
									"result_frase_id",
									1L)+"");
							atualizaFrase(FRASE_ATUAL);
						} 
					}
	}
	
	
	// Flips the flag, writes the row back through FraseManager, then swaps the button icon to
	// match the new state.
	protected void btnToogleFavorite_onClick(View view) { 
		// Marca Como favorito "deixa verde"
		if(frase.getFavorito())
			frase.setFavorito(false);
		else
			frase.setFavorito(true);
		
		FraseManager.getInstance(getActivity()).update(frase);
		((Button) getView().findViewById(R.id.btnToogleFavorite)).setCompoundDrawablesWithIntrinsicBounds((frase.getFavorito()? com.brabevan.libs.frases.core.R.drawable.favorite : com.brabevan.libs.frases.core.R.drawable.unfavorite),0,0,0);
	}
	
	// Six steps in nesting order: root view, random, Facebook, SMS, previous, next. Each is
	// started from the previous step's hide callback, and the last starts the favorites tour.
	private void exibeShowCase() {
		
		co = new ShowcaseView.ConfigOptions();
		co.hideOnClickOutside = true;
		co.block = true; 
		co.noButton  =  false;
		sv = ShowcaseView.insertShowcaseView(R.id.fragmentRoot, getActivity(), "Seja Bem vindo", "Iniciaremos um pequeno guia para melhorar sua experiência com o aplicativo.",co);
		
		sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
			
			@Override
			public void onShowcaseViewShow(ShowcaseView showcaseView) {
				
			}
			
			@Override
			public void onShowcaseViewHide(ShowcaseView showcaseView) {
				sv = ShowcaseView.insertShowcaseView(R.id.btnAleatorio, getActivity(), "Botão Aleatório", "Ao pressionar este botão será gerado uma nova frase aleatória.",co);
				
				sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
					
					@Override
					public void onShowcaseViewShow(ShowcaseView showcaseView) {
						
					}
					
					@Override
					public void onShowcaseViewHide(ShowcaseView showcaseView) {
						sv = ShowcaseView.insertShowcaseView(R.id.btnCompartilharFacebook, getActivity(), "Compartilhamento com o Facebook", "Ao pressionar este botão será possível compartilhar a frase atual via Facebook.",co);
						
						sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
							
							@Override
							public void onShowcaseViewShow(ShowcaseView showcaseView) {
								
							}
							
							@Override
							public void onShowcaseViewHide(ShowcaseView showcaseView) {
								sv = ShowcaseView.insertShowcaseView(R.id.btnCompartilhar, getActivity(), "Compartilhamento via SMS", "Ao pressionar este botão será possível compartilhar a frase atual via SMS.",co);
								
								sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
									
									@Override
									public void onShowcaseViewShow(ShowcaseView showcaseView) {
										
									}
									
									@Override
									public void onShowcaseViewHide(ShowcaseView showcaseView) {
										sv = ShowcaseView.insertShowcaseView(R.id.btnAnterior, getActivity(), "Botão de Navegação Anterior", "Ao pressionar este botão será possível navegar para as frases anteriores.",co);
										
										sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
											
											@Override
											public void onShowcaseViewShow(ShowcaseView showcaseView) {
												
											}
											
											@Override
											public void onShowcaseViewHide(ShowcaseView showcaseView) {
												sv = ShowcaseView.insertShowcaseView(R.id.btnProximo, getActivity(), "Botão de Navegação posterior", "Ao pressionar este botão será possível navegar para as frases posteriores.",co);
												
												sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {
													
													@Override
													public void onShowcaseViewShow(ShowcaseView showcaseView) {
														
													}
													
													@Override
													public void onShowcaseViewHide(ShowcaseView showcaseView) {
														exibeShowCaseFavorito();
														// The favorites key is cleared here because this
														// chain has just shown that tour itself.
														SharedPreferences pref = PreferencesUtil.getPref(getActivity());
														pref.edit().putBoolean(prefShowCaseFavorito, false).commit();
													}
												});
											}
										});
									}
								});
							}
						});
					}
				});
				
			}
		});
	}

	/*---------- Botões da aplicação ---------*/
	public void btnFacebook_Share_onClick(View v) {
		// Posts only while the connection is up or connecting; otherwise it shows a toast and
		// posts nothing.
		if(new Conexao(getActivity()).conectadoOuConectando())
		new FacebookUtils(getActivity(), PERMISSIONS,APP_ID,0,false).postarNoMural(frase.getTexto());
		else
		Toast.makeText(getActivity(), "Erro: conecte-se a internet.", Toast.LENGTH_SHORT).show();
	}
	
	// nextInt(MAX_FRASE) returns 0 to MAX_FRASE-1, so the id runs from 1 to MAX_FRASE. With 50
	// rows, a draw of 49 gives id 50.
	public void btnAleatorio_onClick(View v){
 
		FRASE_ATUAL = MIN_FRASE + num.nextInt(MAX_FRASE);
		atualizaFrase(FRASE_ATUAL);
	}
	
	public void btnAnterior_onClick(View v){
		// Stepping back stops at MIN_FRASE (1).
		if((FRASE_ATUAL-1) >= MIN_FRASE)
			atualizaFrase(--FRASE_ATUAL);
		else Toast.makeText(getActivity(), "Esta é a primeira Frase!", Toast.LENGTH_SHORT).show();
	}
	
	// Stepping forward stops at MAX_FRASE. Each step moves exactly one id, so every id in the
	// range is expected to have a row.
	public void btnProxima_onClick(View v){
		
		if((FRASE_ATUAL+1) <= MAX_FRASE)
			atualizaFrase(++FRASE_ATUAL);
		else Toast.makeText(getActivity(), "Esta é a ultima Frase!", Toast.LENGTH_SHORT).show();
		
	}
	
	// frase is always replaced with the loaded row, but the text and icon change only when the row
	// and its text are non-null.
	private void atualizaFrase(int id) {
 
		frase = FraseManager.getInstance(getActivity()).load(id);
		if (frase != null && frase.getTexto() != null) {
			txtFrase.setText(frase.getTexto());
			((Button) getView().findViewById(R.id.btnToogleFavorite)).setCompoundDrawablesWithIntrinsicBounds((frase.getFavorito()? com.brabevan.libs.frases.core.R.drawable.favorite : com.brabevan.libs.frases.core.R.drawable.unfavorite),0,0,0);
		}
	}
	
	// Opens an SMS composer through a chooser, with the phrase in the sms_body extra of a bare
	// smsto: URI.
	public void btnCompartilhar_onClick(View v){ 
		Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_VIEW);
	    sendIntent.setData(Uri.parse("smsto:"));
	    sendIntent.putExtra("sms_body", frase.getTexto());
	    startActivity(Intent.createChooser(sendIntent, "Escolha Mensagens:"));
	}
	
    // Fills the phrase table with a horizontal progress dialog on screen, then saves the new
    // version and builds the screen.
    class AsyncAtualiza extends AsyncTask<Void, Integer, Void>{
    	
    	private ProgressDialog progressDialog;
    	/**
    	 * Grows by one for each inserted line, so the bar reaches its maximum only when the
    	 * streams hold as many lines as the two counts add up to.
    	 */
    	private int progresso=0;
    	// Kept from onPreExecute, so the load still finishes if the fragment is detached meanwhile.
    	private Activity activity;
		@Override
		protected Void doInBackground(Void... params) { 
			

			   // A stored 0 means the table was never filled. Since 0 is also below any positive
			   // version, the update streams are then read as well.
			   if(v.getVersion() == 0)// Primeira Vez insere
			   {	
				   if(inInicial!= null && inInicial.length > 0){
					   for (InputStream in : inInicial) 
							   salvaFrases(in);
				   }
			   }
			    
			   if(v.getVersion() < version)// atualiza
			   {	
				   if(inAtualiza!= null && inAtualiza.length>0){
					   for (InputStream in : inAtualiza) 
						   salvaFrases(in);
				   }
			   } 
			   
			   // The version is saved only after every stream is read. If the process dies midway
			   // the old value stays, and the next onStart runs the load again.
			   v.setVersion(version); 
			   
			   VersionManager.buildInstance(activity).update(v); 
			return null;
		}
		/**
		 * Inserts one Frase per UTF-8 line until the stream ends or a line equals #break#; lines
		 * after the marker are skipped. A read error is logged and ends only this stream.
		 */
		private void salvaFrases (InputStream in)
		{
			BufferedReader reader = null; 
			try {
				in.mark(0);
				reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
				String line = null;
				while( (line = reader.readLine()) != null && !"#break#".equals(line))
				{
					// Sent before each insert; the value 0 is ignored, since onProgressUpdate
					// counts calls instead.
					publishProgress(0); 
					Frase frase = new Frase();
					frase.setTexto(line);
					FraseManager.getInstance(activity).create(frase);
				}
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				 if(reader!=null)
				 {
					try {
						// Closing the BufferedReader closes the passed stream too, so each stream
						// can be read only once.
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					} 
				 }
			}
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(progresso++);
		}
		@Override
		protected void onPreExecute() {
			activity = getActivity();
			progressDialog = new ProgressDialog(getActivity());
			// Not cancelable, so the user waits for the load to end.
			progressDialog.setCancelable(false);
			progressDialog.setIndeterminate(false);
			// The maximum is the sum of the two line counts given to the constructor.
			progressDialog.setMax(qtdeLinhasInicial + qtdeLinhasAtualiza );
			progressDialog.setTitle("Aguarde...");
			progressDialog.setMessage("Atualizando frases...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
			// The rating prompt may show its dialog, so it is set up here on the UI thread.
			new AppRate(getActivity(), icon)
			    .setMinDaysUntilPrompt(minDaysUntilPromntVote)
			    .setMinLaunchesUntilPrompt(minLaunchesUntilPromntVote)
			    .setShowIfAppHasCrashed(showIfAppCrashed)
			    .init(); 
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// Dismissed on the UI thread before the screen is built.
			progressDialog.dismiss();
			// init runs after loading so that MAX_FRASE counts the newly inserted rows, and only
			// while the fragment is still added: a later onStart builds the screen otherwise.
			if(isAdded())
				init();
		
		}
    	
    	
    }
}
