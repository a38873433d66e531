package com.solreza.countdowngames.view.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.model.Player;
import com.solreza.countdowngames.model.PlayerListTypeToken;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import color.ColorUtils;

import android.preference.PreferenceManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sound.SoundManager;

import callbacks.AnimationListener;
import callbacks.ClickListener;
import callbacks.CountdownTimerTask;
import callbacks.TouchListener;
import callbacks.ViewUpdateListener;

/**
 * Timer card that owns the countdown task, sounds, button tints and background animation, and
 * rotates through players between turns. state is one of STATE_STOPPED, stateRunning (1),
 * statePaused (2) or stateFinished (3).
 */
public final class CountdownTimerComponent extends LinearLayout {
    public final Context context;
    public final TextView countdownTextView;
    public final FloatingActionButton pauseButton;
    public final FloatingActionButton stopButton;
    public final View buttonsGroup;
    public final View countdownView;
    public final TextView playerNameTextView;
    public CountdownTimerTask countdownTimer;
    public long totalMillis;
    public long durationMillis;
    public long remainingMillis;
    // Timer states; STATE_STOPPED (0) means stopped
    public final int stateRunning;
    public final int statePaused;
    public final int stateFinished;
    public int state;
    public final SoundManager soundManager;
    public final AnimatedBackgroundView animatedBackgroundView;
    public final FirebaseAnalytics firebaseAnalytics;
    public Float cursorX;
    public Float cursorY;
    public boolean playersEnabled;
    public boolean autoStartOnFinish;
    public boolean backgroundStart;
    public final ArrayList players;
    public int playerIndex;
    public static final int STATE_STOPPED = 0;

    public CountdownTimerComponent(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = getContext();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Starting values only; loadPreferences("all") below replaces them from the stored
        // duration.
        this.totalMillis = timeUnit.toMillis(69);
        this.durationMillis = timeUnit.toMillis(0);
        this.remainingMillis = this.totalMillis;
        this.stateRunning = 1;
        this.statePaused = 2;
        this.stateFinished = 3;
        this.autoStartOnFinish = true;
        this.backgroundStart = true;
        this.players = new ArrayList();
        // All views and the sound manager must exist before loadPreferences runs, because it
        // resets the state and uses the buttons, background view and sound manager.
        LayoutInflater.from(context).inflate(R.layout.countdown_timer, this, true);
        setOrientation(VERTICAL);
        View findViewById = findViewById(R.id.countdownTextView);
        this.countdownTextView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.button_pause);
        this.pauseButton = (FloatingActionButton) findViewById2;
        View findViewById3 = findViewById(R.id.button_stop);
        this.stopButton = (FloatingActionButton) findViewById3;
        View findViewById4 = findViewById(R.id.buttons_group);
        this.buttonsGroup = findViewById4;
        View findViewById5 = findViewById(R.id.view_countdown);
        this.countdownView = findViewById5;
        View findViewById6 = findViewById(R.id.txt_countdown_player_name);
        this.playerNameTextView = (TextView) findViewById6;
        Context context2 = getContext();
        this.soundManager = new SoundManager(context2);
        View findViewById7 = findViewById(R.id.animatedBackgroundView);
        this.animatedBackgroundView = (AnimatedBackgroundView) findViewById7;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        this.firebaseAnalytics = firebaseAnalytics;
        loadPreferences("all");
        // state starts at 0, so this only prepares the first turn. No timer exists yet that would
        // need cancelling.
        setState(STATE_STOPPED);
        this.countdownTextView.setOnTouchListener(new TouchListener(this, context, 0));
        this.countdownTextView.setOnClickListener(new ClickListener(0));
        this.countdownView.setOnTouchListener(new TouchListener(this, context, 1));
        this.countdownView.setOnClickListener(new ClickListener(1));
        this.pauseButton.setOnTouchListener(new TouchListener(this, context, 2));
        this.pauseButton.setOnClickListener(new ClickListener(2));
        this.stopButton.setOnTouchListener(new TouchListener(this, context, 3));
        this.stopButton.setOnClickListener(new ClickListener(3));
    }

    public final void trackAnalytics(String str) {
        FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
        firebaseAnalytics.logEvent(str, null);
    }

    // Resets the time and, when players are enabled, shows the next player and its colour.
    public final void prepareNextTurn() {
        // Both values follow the configured duration, so each turn starts full and updateTimeText
        // picks its format from it.
        this.remainingMillis = this.totalMillis = this.durationMillis;
        FloatingActionButton pauseButton = this.pauseButton;
        FloatingActionButton stopButton = this.stopButton;
        AnimatedBackgroundView animatedBackgroundView = this.animatedBackgroundView;
        ArrayList arrayList = this.players;
        if (arrayList != null && !arrayList.isEmpty() && this.playersEnabled) {
            // The player list can shrink on reload, so an index past the end restarts at the first
            // player.
            if (this.playerIndex >= arrayList.size()) {
                this.playerIndex = 0;
            }
            String name = ((Player) arrayList.get(this.playerIndex)).getName();
            TextView textView = this.playerNameTextView;
            textView.setText(name);
            textView.setVisibility(0);
            animatedBackgroundView.setPlayer((Player) arrayList.get(this.playerIndex));
            int p = ColorUtils.toColorInt(((Player) arrayList.get(this.playerIndex)).getColor());
            pauseButton.setSupportBackgroundTintList(ColorStateList.valueOf(p));
            stopButton.setSupportBackgroundTintList(ColorStateList.valueOf(p));
            // Advance now so the next turn shows the following player. Example: with 3 players and
            // index 2, player 2 is shown and the index wraps to 0.
            if (++this.playerIndex >= arrayList.size()) {
                this.playerIndex = 0;
            }
        } else {
            // Without players, the buttons return to the theme colorButtons tint and the
            // background falls back to its own default colour.
            this.playerIndex = 0;
            animatedBackgroundView.setPlayer((Player) null);
            TypedValue typedValue = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.colorButtons, typedValue, true);
            int i5 = typedValue.data;
            pauseButton.setSupportBackgroundTintList(ColorStateList.valueOf(i5));
            stopButton.setSupportBackgroundTintList(ColorStateList.valueOf(i5));
        }
        updateTimeText();
        pauseButton.setImageResource(R.drawable.icon_play);
    }

    /**
     * Central state machine. Most paths assign state at the end; pause and finish set it early and
     * then return or recurse.
     */
    public final void setState(int i) {
        int i2 = this.statePaused;
        int i3 = this.stateRunning;
        if (i == STATE_STOPPED) {
            // Cleanup runs only from running or paused, the only states in which countdownTimer
            // has been created.
            if (Integer.valueOf(this.state).equals(i3) || Integer.valueOf(this.state).equals(i2)) {
                SoundManager soundManager = this.soundManager;
                int i4 = soundManager.streamId;
                if (i4 != 0) {
                    SoundPool soundPool = soundManager.soundPool;
                    if (soundPool != null) {
                        soundPool.stop(i4);
                    }
                    // A streamId of 0 means no sound is playing, so later pause, resume and stop
                    // calls skip it.
                    soundManager.streamId = 0;
                }
                CountdownTimerTask countdownTimerTask = this.countdownTimer;
                countdownTimerTask.cancel();
                AnimatedBackgroundView animatedBackgroundView = this.animatedBackgroundView;
                ValueAnimator valueAnimator = animatedBackgroundView.expandAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                ValueAnimator valueAnimator2 = animatedBackgroundView.holdAnimator;
                if (valueAnimator2 != null) {
                    valueAnimator2.cancel();
                }
                animatedBackgroundView.barHeight = 0.0f;
                animatedBackgroundView.radius = 0.0f;
                animatedBackgroundView.invalidate();
                // remainingMillis is cleared here, but prepareNextTurn below refills it from
                // durationMillis.
                this.remainingMillis = 0;
                AnimatedBackgroundView animatedBackgroundView2 = this.animatedBackgroundView;
                ValueAnimator valueAnimator3 = animatedBackgroundView2.expandAnimator;
                if (valueAnimator3 != null) {
                    valueAnimator3.cancel();
                }
                ValueAnimator valueAnimator4 = animatedBackgroundView2.holdAnimator;
                if (valueAnimator4 != null) {
                    valueAnimator4.cancel();
                }
                animatedBackgroundView2.barHeight = 0.0f;
                animatedBackgroundView2.radius = 0.0f;
                animatedBackgroundView2.invalidate();
                updateTimeText();
            }
            prepareNextTurn();
            // The stop shows the player whose turn the next start begins, so the index steps back
            // onto that player.
            ArrayList stoppedPlayers = this.players;
            if (stoppedPlayers != null && !stoppedPlayers.isEmpty() && this.playersEnabled) {
                this.playerIndex = (this.playerIndex + stoppedPlayers.size() - 1) % stoppedPlayers.size();
            }
        } else {
            FloatingActionButton button = this.pauseButton;
            AnimatedBackgroundView animatedBackgroundView3 = this.animatedBackgroundView;
            SoundManager soundManager2 = this.soundManager;
            if (i != i3) {
                if (i == i2) {
                    // Pause only takes effect from running. The stream id is kept so a later
                    // resume can continue the same sound.
                    if (Integer.valueOf(this.state).equals(i3)) {
                        this.state = i;
                        int i11 = soundManager2.streamId;
                        if (i11 != 0) {
                            SoundPool soundPool2 = soundManager2.soundPool;
                            if (soundPool2 != null) {
                                soundPool2.pause(i11);
                            }
                        }
                        CountdownTimerTask countdownTimerTask2 = this.countdownTimer;
                        // The task is dropped, not suspended. Resuming builds a new one from
                        // remainingMillis.
                        countdownTimerTask2.cancel();
                        ValueAnimator valueAnimator5 = animatedBackgroundView3.expandAnimator;
                        if (valueAnimator5 != null) {
                            valueAnimator5.pause();
                        }
                        ValueAnimator valueAnimator6 = animatedBackgroundView3.holdAnimator;
                        if (valueAnimator6 != null) {
                            valueAnimator6.pause();
                        }
                        updateTimeText();
                        button.setImageResource(R.drawable.icon_play);
                        return;
                    }
                    // Pausing while already paused or stopped starts the timer instead
                    if (!Integer.valueOf(this.state).equals(i2) && !Integer.valueOf(this.state).equals(STATE_STOPPED)) {
                        return;
                    }
                } else {
                    // Any other state value is ignored and leaves the state unchanged.
                    if (i != this.stateFinished) {
                        return;
                    }
                    soundManager2.playSound(soundManager2.tapSoundId);
                    this.remainingMillis = 0;
                    AnimatedBackgroundView animatedBackgroundView4 = this.animatedBackgroundView;
                    ValueAnimator valueAnimator7 = animatedBackgroundView4.expandAnimator;
                    if (valueAnimator7 != null) {
                        valueAnimator7.cancel();
                    }
                    ValueAnimator valueAnimator8 = animatedBackgroundView4.holdAnimator;
                    if (valueAnimator8 != null) {
                        valueAnimator8.cancel();
                    }
                    animatedBackgroundView4.barHeight = 0.0f;
                    animatedBackgroundView4.radius = 0.0f;
                    animatedBackgroundView4.invalidate();
                    updateTimeText();
                    // state must be finished before the recursive call so that stopping or
                    // restarting skips the running/paused cleanup.
                    this.state = i;
                    if (!this.autoStartOnFinish) {
                        setState(STATE_STOPPED);
                        return;
                    }
                    try {
                        // Short delay on the calling thread before the next turn starts
                        // automatically.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached from a finished turn when autoStartOnFinish is set, or from a pause
                // request made while paused or stopped.
                setState(i3);
                return;
            }
            // Starting while already running restarts the turn, so everything is torn down first.
            if (Integer.valueOf(this.state).equals(i3)) {
                SoundManager soundManager3 = this.soundManager;
                int i12 = soundManager3.streamId;
                if (i12 != 0) {
                    SoundPool soundPool3 = soundManager3.soundPool;
                    if (soundPool3 != null) {
                        soundPool3.stop(i12);
                    }
                    soundManager3.streamId = 0;
                }
                CountdownTimerTask countdownTimerTask3 = this.countdownTimer;
                countdownTimerTask3.cancel();
                AnimatedBackgroundView animatedBackgroundView5 = this.animatedBackgroundView;
                ValueAnimator valueAnimator9 = animatedBackgroundView5.expandAnimator;
                if (valueAnimator9 != null) {
                    valueAnimator9.cancel();
                }
                ValueAnimator valueAnimator10 = animatedBackgroundView5.holdAnimator;
                if (valueAnimator10 != null) {
                    valueAnimator10.cancel();
                }
                animatedBackgroundView5.barHeight = 0.0f;
                animatedBackgroundView5.radius = 0.0f;
                animatedBackgroundView5.invalidate();
            }
            // Every start except a resume from pause begins a new turn with the next player and
            // full time.
            if (!Integer.valueOf(this.state).equals(i2) || Integer.valueOf(this.state).equals(i3)) {
                prepareNextTurn();
            }
            // Must be read before state changes, since it decides between resuming the old
            // animators and building fresh ones.
            boolean z5 = Integer.valueOf(this.state).equals(i2);
            this.totalMillis = this.durationMillis;
            // The task starts from remainingMillis, so a resume continues where the pause left
            // off.
            CountdownTimerTask countdownTimerTask4 = new CountdownTimerTask(this, this.remainingMillis);
            this.countdownTimer = countdownTimerTask4;
            countdownTimerTask4.start();
            if (z5) {
                ValueAnimator valueAnimator11 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator11 != null) {
                    valueAnimator11.resume();
                }
                ValueAnimator valueAnimator12 = animatedBackgroundView3.holdAnimator;
                if (valueAnimator12 != null) {
                    valueAnimator12.resume();
                }
                int i14 = soundManager2.streamId;
                if (i14 != 0) {
                    SoundPool soundPool4 = soundManager2.soundPool;
                    if (soundPool4 != null) {
                        soundPool4.resume(i14);
                    }
                }
            } else {
                Float f = this.cursorX;
                Float f2 = this.cursorY;
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                animatedBackgroundView3.expandAnimator = ofFloat;
                if (ofFloat != null) {
                    ofFloat.setDuration(animatedBackgroundView3.expandDuration);
                }
                // A null cursor position centres the circle on the view.
                animatedBackgroundView3.updateGeometry(f, f2);
                ValueAnimator valueAnimator13 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator13 != null) {
                    valueAnimator13.addUpdateListener(new ViewUpdateListener(0, animatedBackgroundView3));
                }
                // The hold phase fills the rest of the turn after the expand phase, e.g. a 60 s
                // turn gives 60000 - 300 = 59700 ms. Only the expand animator is started here.
                final long j = animatedBackgroundView3.animationDuration - animatedBackgroundView3.expandDuration;
                ValueAnimator ofFloat2 = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                animatedBackgroundView3.holdAnimator = ofFloat2;
                if (ofFloat2 != null) {
                    ofFloat2.setDuration(j);
                }
                ValueAnimator valueAnimator14 = animatedBackgroundView3.holdAnimator;
                if (valueAnimator14 != null) {
                    valueAnimator14.addUpdateListener(new ViewUpdateListener(1, animatedBackgroundView3));
                }
                ValueAnimator valueAnimator15 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator15 != null) {
                    valueAnimator15.addListener(new AnimationListener(animatedBackgroundView3));
                }
                ValueAnimator valueAnimator16 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator16 != null) {
                    valueAnimator16.start();
                }
                int i15 = soundManager2.streamId;
                if (i15 != 0) {
                    SoundPool soundPool5 = soundManager2.soundPool;
                    if (soundPool5 != null) {
                        // Any stream left from a previous turn is stopped before the new turn
                        // begins.
                        soundPool5.stop(i15);
                    }
                    soundManager2.streamId = 0;
                }
            }
            button.setImageResource(R.drawable.icon_pause);
        }
        this.state = i;
    }

    // Shows mm:ss for durations of a minute or more, otherwise seconds only.
    public final void updateTimeText() {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long j = this.remainingMillis;
        long minutes = timeUnit.toMinutes(j);
        long seconds = timeUnit.toSeconds(j) % 60;
        long j2 = this.totalMillis;
        TextView textView = this.countdownTextView;
        String str;
        // The format follows the turn total, not the time left. A 90 s turn with 75 s left shows
        // "01:15", while a 45 s turn shows "45". Minutes are not capped, so one hour shows
        // "60:00".
        if (j2 >= 60000) {
            str = String.format("%02d:%02d", minutes, seconds);
        } else {
            str = String.format("%02d", seconds);
        }
        textView.setText(str);
    }

    // Applies the stored preference for the given key; "all" reloads the duration as well.
    public final void loadPreferences(String key) {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), 0);
        boolean equals = key.equals(context.getString(R.string.pref_duration_key));
        AnimatedBackgroundView animatedBackgroundView = this.animatedBackgroundView;
        if (equals || key.equals("all")) {
            String string = context.getString(R.string.pref_duration_default);
            int parseInt = Integer.parseInt(string);
            try {
                String string2 = context.getString(R.string.pref_duration_key);
                String string3 = context.getString(R.string.pref_duration_default);
                // getInt throws if the stored value is not an int. The default is then written
                // back so the next read succeeds, and this load keeps the default.
                parseInt = sharedPreferences.getInt(string2, Integer.parseInt(string3));
            } catch (Exception unused) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                String string4 = context.getString(R.string.pref_duration_key);
                String string5 = context.getString(R.string.pref_duration_default);
                edit.putInt(string4, Integer.parseInt(string5)).apply();
            }
            this.remainingMillis = Long.valueOf(this.durationMillis).equals(Integer.valueOf(0)) ? TimeUnit.SECONDS.toMillis((long) parseInt) : this.remainingMillis;
            long millis = TimeUnit.SECONDS.toMillis((long) parseInt);
            this.durationMillis = millis;
            // The duration is stored in seconds; 30 becomes 30000 ms for both the timer and the
            // background animation.
            this.remainingMillis = millis;
            animatedBackgroundView.setAnimationDuration(millis);
            // Resetting shows the new duration at once. It runs before players are reloaded, so it
            // uses the previous player settings.
            setState(STATE_STOPPED);
        }
        String string6 = context.getString(R.string.pref_players_key);
        String string7 = context.getString(R.string.pref_players_default);
        this.playersEnabled = sharedPreferences.getBoolean(string6, Boolean.parseBoolean(string7));
        TextView textView = this.playerNameTextView;
        // Hidden until a non-empty player list is confirmed below.
        textView.setVisibility(8);
        if (this.playersEnabled) {
            Gson gson = new Gson();
            String string8 = sharedPreferences.getString(context.getString(R.string.pref_players_list_key), (String) null);
            ArrayList arrayList = this.players;
            if (string8 != null && string8.length() != 0) {
                Type type = new PlayerListTypeToken().getType();
                try {
                    // The list is cleared before parsing, so malformed JSON or a null result
                    // leaves it empty rather than stale.
                    arrayList.clear();
                    Object fromJson = gson.fromJson(string8, type);
                    arrayList.addAll((List) fromJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (arrayList != null && !arrayList.isEmpty()) {
                textView.setVisibility(0);
                // Outside a stop the index already points past the current turn's player, so the
                // label steps back onto the player whose colours are shown.
                int i = this.state == STATE_STOPPED ? this.playerIndex : (this.playerIndex + arrayList.size() - 1) % arrayList.size();
                // Clamp so a shorter stored list still shows a valid name; prepareNextTurn wraps
                // its own index separately.
                if (i >= arrayList.size()) {
                    i = arrayList.size() - 1;
                }
                textView.setText(((Player) arrayList.get(i)).getName());
            }
        } else {
            animatedBackgroundView.setPlayer((Player) null);
        }
        String string9 = context.getString(R.string.pref_auto_start_on_finish_key);
        String string10 = context.getString(R.string.pref_auto_start_on_finish_default);
        this.autoStartOnFinish = sharedPreferences.getBoolean(string9, Boolean.parseBoolean(string10));
        String string11 = context.getString(R.string.pref_background_start_key);
        String string12 = context.getString(R.string.pref_background_start_default);
        this.backgroundStart = sharedPreferences.getBoolean(string11, Boolean.parseBoolean(string12));
        animatedBackgroundView.setEnable(true);
        String string13 = context.getString(R.string.pref_animation_default);
        // String.valueOf turns a null into "null", which matches no mode, so nothing is drawn.
        animatedBackgroundView.setAnimation(String.valueOf(sharedPreferences.getString(context.getString(R.string.pref_animation_key), string13)));
        String string14 = context.getString(R.string.pref_sound_alarm_key);
        String string15 = context.getString(R.string.pref_sound_alarm_default);
        boolean z = sharedPreferences.getBoolean(string14, Boolean.parseBoolean(string15));
        SoundManager soundManager = this.soundManager;
        soundManager.alarmEnabled = z;
        String string16 = context.getString(R.string.pref_sound_tap_key);
        String string17 = context.getString(R.string.pref_sound_tap_default);
        soundManager.tapEnabled = sharedPreferences.getBoolean(string16, Boolean.parseBoolean(string17));
        String string18 = context.getString(R.string.pref_sound_ticking_key);
        String string19 = context.getString(R.string.pref_sound_ticking_default);
        soundManager.tickingEnabled = sharedPreferences.getBoolean(string18, Boolean.parseBoolean(string19));
        String string20 = context.getString(R.string.pref_sound_ticking_key);
        // Changing the ticking preference pauses the current sound stream.
        if (key.equals(string20)) {
            int i2 = soundManager.streamId;
            if (i2 != 0) {
                SoundPool soundPool = soundManager.soundPool;
                if (soundPool != null) {
                    soundPool.pause(i2);
                }
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached countdown stops, so no task or animator outlives the view.
        setState(STATE_STOPPED);
        SoundManager soundManager = this.soundManager;
        SoundPool soundPool = soundManager.soundPool;
        if (soundPool != null) {
            // With the pool nulled, every sound call in this class skips it until
            // onAttachedToWindow calls load again.
            soundPool.release();
            soundManager.soundPool = null;
        }
        soundManager.active = false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.soundManager.load();
    }

    public final Float getCursorX() {
        return this.cursorX;
    }

    public final Float getCursorY() {
        return this.cursorY;
    }

    public final void setCursorX(Float f) {
        this.cursorX = f;
    }

    public final void setCursorY(Float f) {
        this.cursorY = f;
    }
}
