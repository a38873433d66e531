package com.solreza.countdowngames;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.settings.MenuTouchListener;
import app.settings.SettingsButtonTouchListener;
import app.settings.TimerViewUpdater;
import unnamed.MainActivityTouchListener;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;

/*Diferentes estados en los que se puede encontrar la
aplicacion*/

public final class MainActivity extends AppCompatActivity {

    // Definiciones
    public final String tag = MainActivity.class.getSimpleName();

    public final int stateRunning = 1;     // En ejecucion
    public final int statePaused = 2;      // Pausada
    public final int stateFinishing = 3;   // Terminando; parpadeando o transicion a siguiente countdown

    public int state = 0;
    public final int stateStart = stateRunning;
    public final int stateEnd = stateFinishing;
    public int pendingTransition = 0;

    public int statusBarHeight;
    public Float startX, startY;
    public CountDownTimer countDownTimer;

    // Valores del contador desde prefs
    public long totalMillis;              // Cuenta atras en milisegundos a mostrar
    public long remainingMillis; // Cuanto falta en el contador actual

    public AdView adView;
    public Animation finishAnimation;

    // Valores relativos a la reproduccion de audio
    public final int dingRes = R.raw.ding;
    public final int tickRes = R.raw.tick;
    public final int batRes = R.raw.bat;

    public SoundPool	soundPool;
    public boolean		soundLoaded;
    public int			dingSoundId;
    /**
     * Overwritten by the sample ids that soundPool.load returns in initSoundPool.
     */
    public int         tickSoundId = 1;
    public int         batSoundId = 2;

    public boolean     tickPlaying;    // Indica si se está reproduciendo el tick
    public int			activeStreamId;
    public AudioAttributes audioAttributes;

    public boolean autoStartOnFinish;
    public boolean firstRun = true;  // Indica si es la primera vez que arranca la aplicación
    public boolean notice; //Indica si hay que avisar de que queda poco tiempo
    public boolean pendingReset;




    // Activamos y cargamos los ajustes
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);

        Log.d("This->" , this.toString());


        Log.d("This->InitApp" , this.toString());

        /*Activamos el modo noche según las preferencias*/

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean night_mode = prefs.getBoolean(getString(R.string.key_night_mode), Boolean.parseBoolean(getString(R.string.default_value_night_mode)));
        AppCompatDelegate.setDefaultNightMode((!night_mode) ?
                AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);



        ActionBar actionBar;
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ImageView menuButton = (ImageView) findViewById(R.id.button_menu);

        menuButton.setOnTouchListener(new SettingsButtonTouchListener(this, menuButton));

        // Se define el comportamiento según el evento
        // A partir de aquí definiremos la inteacción de los diferenetes elementos interactuables
        // por el usuario
        MainActivityTouchListener mainTouch = new MainActivityTouchListener(0, this);
        TimerViewV2 timer = (TimerViewV2) findViewCached(R.id.view_screen);
        TextView textView = (TextView) findViewCached(R.id.view_timer);
        textView.setOnTouchListener(mainTouch);
        timer.setOnTouchListener(new MainActivityTouchListener(1, this));


        ImageView pauseButton = (ImageView) findViewCached(R.id.button_pause);
        pauseButton.setOnTouchListener(new MenuTouchListener(this));

        // Parchis para obtener el tamaño de la status bar
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        initSoundPool();


        MobileAds.initialize(this);


        //Preparación de los anuncios

        // Inicializamos y cargamos el anuncio.
        View adLayoutView = findViewById(R.id.adView);
        adView = (AdView) adLayoutView;

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        finishAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.counter_finish);


        // Mostramos o no las pantallas de informacion dependiendo del lanzamiento.
        // 1. Leemos y almacenamos la información de la información almacenada en sharedDefaults
        // 2. Ponemos valores por defecto
        // 3. Dependiendo de los resultados activamos o desactivamos

        // Rescatamos las variables almacenadas.
        SharedPreferences prefs_firsttime = PreferenceManager.getDefaultSharedPreferences(this);
        boolean firstLaunch =
                prefs_firsttime.getBoolean(getString(R.string.key_first_launch), true);
        Date now = new Date(System.currentTimeMillis());
        // With no stored date, the default lies two hours back, so the one-hour check below
        // already passes: 7,200,000 > 3,600,000 ms.
        Date default_first_launch_date = new Date(now.getTime() - 2 * 60 * 60 * 1000);
        Long first_launch_date = prefs_firsttime.getLong(
                getString(R.string.key_first_launch_date), default_first_launch_date.getTime()
        );

        if (!firstLaunch) {
            // Si no es el primer lanzamiento ocultamos las vistas:
            FirstLaunchView firstlaunchview = (FirstLaunchView) findViewCached(R.id.view_first_launch);
            firstlaunchview.setVisibility(View.GONE);
            //  Mostramos publicidad si ha pasado mas de una hora desde primer lanzamiento.
            if (now.getTime() - first_launch_date > 60 * 60 * 1000) {
                AdView shownAdView = (AdView) findViewCached(R.id.adView);
                shownAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop releases the pool, so it is rebuilt each time the activity starts again.
        initSoundPool();
    }

    @Override
    public void onResume() {

        Log.d("This->onResume" , this.toString());
        super.onResume();
        // Actualizamos configuración desde prefs.
        Log.d("This->updatePreferences" , this.toString());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String seconds = prefs.getString(getString(R.string.key_seconds), getString(R.string.default_value_seconds));

        if (seconds == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // A non-numeric preference throws NumberFormatException. "30" gives 30000 ms.
        long newCountdown = Long.parseLong(seconds) * 1000;
        // The running countdown is reset only when the configured duration changes; an unchanged
        // value keeps the current state.
        if (newCountdown != totalMillis) {
            totalMillis = newCountdown;
            Log.d("This->valoresIniciales" , this.toString());

            remainingMillis = totalMillis;
            startX = null;
            startY = null;
            // countDownTimer is always set whenever state is not 0, because startCountdown assigns
            // it before setting stateRunning.
            if (state != 0) {
                // Parar el countdown
                countDownTimer.cancel();
                // Reiniciar la animación de la vista
                TimerViewV2 screen = (TimerViewV2) findViewCached(R.id.view_screen);
                ValueAnimator animator = screen.animator;
                if (animator != null) {
                    // Reversing runs the circle back toward radius 0.
                    animator.reverse();
                }
                screen.invalidate();
                // Actualizar estado
                state = 0;
            }
        }

        updateTimerText();
        // Preferencias de sonido
        notice = prefs.getBoolean(getString(R.string.key_notice_sound),
                Boolean.parseBoolean(getString(R.string.default_value_notice_sound)));
        autoStartOnFinish = prefs.getBoolean(getString(R.string.key_auto_start_on_finish),
                Boolean.parseBoolean(getString(R.string.default_value_auto_start_on_finish)));

        // Arrancar la info con fade in si es la primera vez que arranca
        if (firstRun) {
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            ((TextView) findViewCached(R.id.view_timer)).startAnimation(fadeIn);
            // firstRun belongs to the instance, so a recreated activity fades in again.
            firstRun = false;
        }
    }
    @Override
    public void onStop() {
        // Destruir la soundpool
        super.onStop();

        if (soundPool != null){
            soundPool.release();
            soundPool = null;
        }
        // playSound skips until the new pool reports a completed load.
        soundLoaded = false;

        Log.d("This->onStop", this.toString());

    }
    /***** Métodos para el control del estado *****/

    /*
    Método encargado de arrancar la animación y el counter.
     */
    public final void startCountdown(){

        ImageView pauseButton = (ImageView) findViewCached(R.id.button_pause);
        pauseButton.getDrawable().setTint(
                ContextCompat.getColor(this, R.color.colorButtonMenu));


        // Configuracion y arranque de la animación
        TimerViewV2 screen = (TimerViewV2) findViewCached(R.id.view_screen);
        long duration = totalMillis;
        // The tap ring shows once per start, then pendingReset is cleared.
        screen.pressed = pendingReset;
        // Null startX and startY center the circle in the view.
        screen.setCenter(startX, startY);
        ValueAnimator previousAnimator = screen.animator;
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, screen.maxRadius);
        // The circle grows for 200 ms less than the countdown, so it reaches maxRadius before
        // onFinish; 30000 ms gives 29800 ms. A totalMillis under 200 makes the duration negative,
        // and setDuration rejects that.
        animator.setDuration(duration - 200L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TimerViewUpdater(screen, duration));
        screen.animator = animator;
        animator.start();
        pendingReset = false;
        // Arrancar el countdown
        stopSound();
        // With the extra 50 ms, a 30 s setting first reports 30050 ms, which updateTimerText shows
        // as 30.
        countDownTimer = new CountDownTimer(totalMillis + 50, 1000) {
            // Called whenever current count is finished
            @Override
            public void onFinish() {
                // The ding plays only when no tick is playing; otherwise the tick is just stopped.
                if(tickPlaying){
                    stopSound();
                }else{
                    playSound(MainActivity.this, dingSoundId);
                }
                try {
                    // Blocks the calling thread for 500 ms before the state advances.
                    Thread.sleep(500);
                }
                catch (InterruptedException e) {
                    // onFinish cannot declare InterruptedException, so it is rethrown unchecked.
                    throw rethrow(e);
                }

                // The state is set to finishing before advanceState, which then returns it to
                // idle.
                state = stateFinishing;
                advanceState(MainActivity.this);
            }

            @Override
            public void onTick(final long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // The tick starts once, under 6 s left, only on countdowns longer than 6 s and
                // only if notice is on. tickPlaying keeps later ticks from starting it again.
                if (totalMillis > 6000 && millisUntilFinished < 6000
                        && !tickPlaying && notice) {
                    playSound(MainActivity.this, tickSoundId);
                    tickPlaying = true;
                }
                updateTimerText();
            }

            // Relanza la excepción sin envolverla ni declararla
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original throwable propagates unchanged. The
                // return type lets callers write throw rethrow(e).
                throw (T) thrown;
            }
        };
        countDownTimer.start();
        state = stateRunning;
    }
    /**
     * Transitions: idle starts a countdown; running pauses when pendingTransition equals stateEnd
     * and restarts otherwise; paused restarts unless stateEnd is pending; finishing goes idle,
     * then flashes or auto-restarts.
     */
    public static final void advanceState(MainActivity activity) {
        // If pressed any time we want to stop the flashiness
        ((TextView) activity.findViewCached(R.id.view_timer)).clearAnimation();

        if (activity.state == 0) {
            if (activity.pendingTransition != activity.stateEnd) {
                // Start a new countdown (previous ended)
                activity.startCountdown();
            }
        } else if (activity.state == activity.stateRunning) {

            activity.countDownTimer.cancel();

            if (activity.pendingTransition == activity.stateEnd) {
                TimerViewV2 screen = (TimerViewV2) activity.findViewCached(R.id.
                        view_screen);
                ValueAnimator animator = screen.animator;
                if (animator != null) {
                    animator.pause();
                }
                screen.invalidate();
                activity.stopSound();

                activity.state = activity.statePaused;
            } else {
                // Start
                activity.state = 0;
                activity.startCountdown();
            }

        } else if (activity.state == activity.statePaused) {
            if (activity.pendingTransition != activity.stateEnd) {
                // Reset current countdown
                activity.startCountdown();
            }

        } else if (activity.state == activity.stateFinishing) {
            activity.countDownTimer.cancel();

            // The state goes back to 0 before startCountdown, which sets stateRunning again.
            activity.state = 0;
            if (!activity.autoStartOnFinish) {
                // Flash the numbers
                ((TextView) activity.findViewCached(R.id.view_timer))
                        .startAnimation(activity.finishAnimation);
            } else {
                // Start a new countdown
                activity.startCountdown();
            }
        }

        // pendingTransition applies to a single call and is always cleared here.
        activity.pendingTransition = 0;
    }


    /***** Métodos para actualizar la vista *****/
    public final void updateTimerText() {
        TextView timerText = (TextView) findViewCached(R.id.view_timer);
        // 125000 ms gives "02:05" and 45000 ms gives "45". Minutes above 99 print more than two
        // digits.
        long minutes = remainingMillis / 1000 / 60;
        long seconds = remainingMillis / 1000 % 60;
        String minutesString = String.format("%02d", minutes);
        String secondsString = String.format("%02d", seconds);

        if (remainingMillis / 1000 / 60 > 0) {
            timerText.setText(minutesString + ":" + secondsString);
        } else {
            timerText.setText(secondsString);
        }
    }


    /***** Métodos para el uso de sonidos *****/

    /**
     * Inicializa el objeto SoundPool y las variables relacionadas con la reproducción de sonido
     */
    public final void initSoundPool() {

        audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_GAME)
                .build();

        // A pool left by an earlier call (onCreate, then onStart) is released before it is replaced.
        if (soundPool != null){
            soundPool.release();
        }

        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(3)
                .build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // A completed load of any of the three samples sets the flag, whatever its status.
                soundLoaded = true;
            }
        });
        dingSoundId = soundPool.load(getApplicationContext(), dingRes, 1);
        tickSoundId = soundPool.load(getApplicationContext(), tickRes, 2);
        batSoundId = soundPool.load(getApplicationContext(), batRes, 3);
        Log.d(tag, "Pool de sonidos inicializado");
    }

    /**
     * Reproduce el sonido indicado si el pool de sonidos está cargado
     */
    public static final void playSound(MainActivity activity, int soundId) {
        if (activity.soundLoaded) {
            // Each play overwrites the stream id, so stopSound can stop only the latest stream.
            activity.activeStreamId = activity.soundPool.play(soundId, 1.0f, 1.0f,
                    1, 0, 1.0f);
            Log.d(activity.tag, "Reproduce sonido " + soundId);
        } else {
            Log.w(activity.tag, "No está cargado el pool de sonidos");
        }
    }
    /*
     *   Detiene un sonido si se está reproduciendo.
     */
    public final void stopSound(){
        // Stops only while the tick flag is set; a ding is never stopped here.
        if (tickPlaying && (soundPool != null)) {
            soundPool.stop(activeStreamId);
            tickPlaying = false;
        }
    }



    // Vistas ya encontradas, indexadas por id de recurso
    public HashMap viewCache;

    // Find View's by resource id, using the cache first and populating it if necessary
    public View findViewCached(int idRes) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A missing id caches null, so the lookup repeats for it on every call.
        View view = (View) viewCache.get(idRes);
        if (view == null) {
            view = this.findViewById(idRes);
            viewCache.put(idRes, view);
        }

        return view;
    }

}
