/*
 * Runs a repeating countdown as a compound view that inflates the countdown layout and keeps a
 * stopped, running, paused or finished state. On each transition, setState coordinates a
 * CountdownTimerTask, the AnimatedBackgroundView animators, a SoundManager stream and the
 * on-screen time. Duration, player rotation, sounds and animation mode come from the default
 * SharedPreferences through loadPreferences, called with a changed preference key or "all".
 * prepareNextTurn resets the time for a new turn and advances playerIndex through the stored
 * player list, tinting both buttons with that player's colour. The attach and detach callbacks
 * load and release the sound pool.
 */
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

public final class CountdownTimerComponent extends LinearLayout {
    public final Context context;
    public final TextView countdownTextView;
    public final FloatingActionButton pauseButton;
    public final FloatingActionButton stopButton;
    public final View buttonsGroup;
    public final View countdownView;
    public final TextView playerNameTextView;
    /**
     * Null until the first start; stop and pause only cancel it when the previous state was
     * running (or paused, for stop), so the initial stop never touches it.
     */
    public CountdownTimerTask countdownTimer;
    /**
     * Length of the current turn; updateTimeText uses it to choose between mm:ss and seconds-only
     * text.
     */
    public long totalMillis;
    /**
     * Configured turn length from preferences, copied into totalMillis at each new turn and at
     * each start.
     */
    public long durationMillis;
    /**
     * Time left for the text, and the starting time handed to each new CountdownTimerTask, so a
     * resume continues from it.
     */
    public long remainingMillis;
    // Timer states; STATE_STOPPED (0) means stopped
    public final int stateRunning;
    public final int statePaused;
    public final int stateFinished;
    /**
     * setState stores the new value at its end, except on the pause and finish paths, which store
     * it earlier.
     */
    public int state;
    public final SoundManager soundManager;
    public final AnimatedBackgroundView animatedBackgroundView;
    public final FirebaseAnalytics firebaseAnalytics;
    /**
     * Start point for the circle animation; a null coordinate makes updateGeometry centre the
     * circle on the view.
     */
    public Float cursorX;
    public Float cursorY;
    public boolean playersEnabled;
    /**
     * When false, reaching the finished state stops the countdown instead of starting the next
     * turn.
     */
    public boolean autoStartOnFinish;
    public boolean backgroundStart;
    /**
     * Holds Player objects decoded from the stored JSON list; each reload clears and refills this
     * same list.
     */
    public final ArrayList players;
    /**
     * Index of the player that the next prepareNextTurn will show; wrapping keeps it within the
     * list.
     */
    public int playerIndex;
    public static final int STATE_STOPPED = 0;

    public CountdownTimerComponent(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = getContext();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // These starting values are replaced once loadPreferences("all") runs below and its stop
        // calls prepareNextTurn.
        this.totalMillis = timeUnit.toMillis(69);
        this.durationMillis = timeUnit.toMillis(0);
        this.remainingMillis = this.totalMillis;
        this.stateRunning = 1;
        this.statePaused = 2;
        this.stateFinished = 3;
        this.autoStartOnFinish = true;
        this.backgroundStart = true;
        this.players = new ArrayList();
        LayoutInflater.from(context).inflate(R.layout.countdown_timer, this, true);
        setOrientation(VERTICAL);
        View textView = findViewById(R.id.countdownTextView);
        this.countdownTextView = (TextView) textView;
        View pauseView = findViewById(R.id.button_pause);
        this.pauseButton = (FloatingActionButton) pauseView;
        View stopView = findViewById(R.id.button_stop);
        this.stopButton = (FloatingActionButton) stopView;
        View buttonsView = findViewById(R.id.buttons_group);
        this.buttonsGroup = buttonsView;
        View countdownLayout = findViewById(R.id.view_countdown);
        this.countdownView = countdownLayout;
        View playerNameView = findViewById(R.id.txt_countdown_player_name);
        this.playerNameTextView = (TextView) playerNameView;
        Context viewContext = getContext();
        this.soundManager = new SoundManager(viewContext);
        View backgroundView = findViewById(R.id.animatedBackgroundView);
        this.animatedBackgroundView = (AnimatedBackgroundView) backgroundView;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        this.firebaseAnalytics = firebaseAnalytics;
        // loadPreferences and setState use the view fields, the sound manager and the background
        // view, so all of them must be assigned first. The state is still 0 here, so neither stop
        // cancels a task.
        loadPreferences("all");
        setState(STATE_STOPPED);
        // Each of the four views gets a TouchListener and a ClickListener with its own index from
        // 0 to 3; only the touch listeners receive this component.
        this.countdownTextView.setOnTouchListener(new TouchListener(this, context, 0));
        this.countdownTextView.setOnClickListener(new ClickListener(0));
        this.countdownView.setOnTouchListener(new TouchListener(this, context, 1));
        this.countdownView.setOnClickListener(new ClickListener(1));
        this.pauseButton.setOnTouchListener(new TouchListener(this, context, 2));
        this.pauseButton.setOnClickListener(new ClickListener(2));
        this.stopButton.setOnTouchListener(new TouchListener(this, context, 3));
        this.stopButton.setOnClickListener(new ClickListener(3));
    }

    /**
     * Logs a Firebase Analytics event with no parameters.
     */
    public final void trackAnalytics(String eventName) {
        this.firebaseAnalytics.logEvent(eventName, null);
    }

    // Resets the time and, when players are enabled, shows the next player and its colour.
    public final void prepareNextTurn() {
        // Both the turn length and the time left restart from the configured duration.
        this.remainingMillis = this.totalMillis = this.durationMillis;
        FloatingActionButton pauseButton = this.pauseButton;
        FloatingActionButton stopButton = this.stopButton;
        AnimatedBackgroundView animatedBackgroundView = this.animatedBackgroundView;
        ArrayList playerList = this.players;
        if (playerList != null && !playerList.isEmpty() && this.playersEnabled) {
            // The list can shrink when preferences are reloaded, so an out-of-range index restarts
            // at the first player.
            if (this.playerIndex >= playerList.size()) {
                this.playerIndex = 0;
            }
            String name = ((Player) playerList.get(this.playerIndex)).getName();
            TextView textView = this.playerNameTextView;
            textView.setText(name);
            textView.setVisibility(View.VISIBLE);
            animatedBackgroundView.setPlayer((Player) playerList.get(this.playerIndex));
            int playerColor = ColorUtils.toColorInt(((Player) playerList.get(this.playerIndex)).getColor());
            pauseButton.setSupportBackgroundTintList(ColorStateList.valueOf(playerColor));
            stopButton.setSupportBackgroundTintList(ColorStateList.valueOf(playerColor));
            // The index advances after showing: with 3 players and index 2, player 2 is shown and
            // the index wraps to 0.
            if (++this.playerIndex >= playerList.size()) {
                this.playerIndex = 0;
            }
        } else {
            // Without players, the index restarts and both buttons take the theme's colorButtons
            // attribute.
            this.playerIndex = 0;
            animatedBackgroundView.setPlayer((Player) null);
            TypedValue typedValue = new TypedValue();
            this.context.getTheme().resolveAttribute(R.attr.colorButtons, typedValue, true);
            int themeColor = typedValue.data;
            pauseButton.setSupportBackgroundTintList(ColorStateList.valueOf(themeColor));
            stopButton.setSupportBackgroundTintList(ColorStateList.valueOf(themeColor));
        }
        updateTimeText();
        pauseButton.setImageResource(R.drawable.icon_play);
    }

    public final void setState(int newState) {
        int paused = this.statePaused;
        int running = this.stateRunning;
        if (newState == STATE_STOPPED) {
            // Teardown runs only from running or paused; from stopped or finished, only the turn
            // is reset below.
            if (Integer.valueOf(this.state).equals(running) || Integer.valueOf(this.state).equals(paused)) {
                SoundManager soundManager = this.soundManager;
                int streamId = soundManager.streamId;
                // A stream id of 0 means no sound stream is held; the id is reset to 0 after
                // stopping.
                if (streamId != 0) {
                    SoundPool soundPool = soundManager.soundPool;
                    if (soundPool != null) {
                        soundPool.stop(streamId);
                    }
                    soundManager.streamId = 0;
                }
                CountdownTimerTask task = this.countdownTimer;
                task.cancel();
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
                // remainingMillis is zeroed and shown here, then prepareNextTurn below refills it
                // with the full duration.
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
            // Runs on every stop, including the initial one, so the text, colours and player name
            // describe the next turn.
            prepareNextTurn();
            // The stop shows the player whose turn the next start begins, so the index steps back
            // onto that player.
            ArrayList stoppedPlayers = this.players;
            if (stoppedPlayers != null && !stoppedPlayers.isEmpty() && this.playersEnabled) {
                // Example: with 3 players, prepareNextTurn moved the index from 1 to 2; it returns
                // to 1, so the next start shows the same player again.
                this.playerIndex = (this.playerIndex + stoppedPlayers.size() - 1) % stoppedPlayers.size();
            }
        } else {
            FloatingActionButton pauseButton = this.pauseButton;
            AnimatedBackgroundView animatedBackgroundView3 = this.animatedBackgroundView;
            SoundManager soundManager2 = this.soundManager;
            if (newState != running) {
                if (newState == paused) {
                    // A pause takes effect only from running; the state is stored here because
                    // this path returns before the final assignment.
                    if (Integer.valueOf(this.state).equals(running)) {
                        this.state = newState;
                        int streamId = soundManager2.streamId;
                        if (streamId != 0) {
                            SoundPool soundPool = soundManager2.soundPool;
                            if (soundPool != null) {
                                soundPool.pause(streamId);
                            }
                        }
                        CountdownTimerTask task = this.countdownTimer;
                        // Nothing shown here changes remainingMillis, so the next start builds its
                        // new task from the time left.
                        task.cancel();
                        ValueAnimator valueAnimator5 = animatedBackgroundView3.expandAnimator;
                        if (valueAnimator5 != null) {
                            // The animators are paused rather than cancelled, so a resume
                            // continues them where they stopped.
                            valueAnimator5.pause();
                        }
                        ValueAnimator valueAnimator6 = animatedBackgroundView3.holdAnimator;
                        if (valueAnimator6 != null) {
                            valueAnimator6.pause();
                        }
                        updateTimeText();
                        pauseButton.setImageResource(R.drawable.icon_play);
                        return;
                    }
                    // Pausing while already paused or stopped starts the timer instead
                    if (!Integer.valueOf(this.state).equals(paused) && !Integer.valueOf(this.state).equals(STATE_STOPPED)) {
                        return;
                    }
                } else {
                    // Any value other than the four states returns without any change.
                    if (newState != this.stateFinished) {
                        return;
                    }
                    // On finish, the tap sound plays and the time and background are cleared
                    // before the countdown either stops or auto-starts.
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
                    // Stored before the recursive call, so the running branch sees finished rather
                    // than paused and starts a fresh turn with the next player.
                    this.state = newState;
                    if (!this.autoStartOnFinish) {
                        setState(STATE_STOPPED);
                        return;
                    }
                    try {
                        // Blocks the calling thread for 100 ms before the next turn starts.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached from a pause request while paused or stopped, and from an auto-start
                // after finishing.
                setState(running);
                return;
            }
            // Starting while already running restarts the turn, so the sound, the task and the
            // animators are torn down first.
            if (Integer.valueOf(this.state).equals(running)) {
                SoundManager soundManager3 = this.soundManager;
                int streamId = soundManager3.streamId;
                if (streamId != 0) {
                    SoundPool soundPool = soundManager3.soundPool;
                    if (soundPool != null) {
                        soundPool.stop(streamId);
                    }
                    soundManager3.streamId = 0;
                }
                CountdownTimerTask task = this.countdownTimer;
                task.cancel();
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
            // Any state except paused begins a fresh turn; a resume keeps the current player and
            // the time left.
            if (!Integer.valueOf(this.state).equals(paused) || Integer.valueOf(this.state).equals(running)) {
                prepareNextTurn();
            }
            boolean resuming = Integer.valueOf(this.state).equals(paused);
            this.totalMillis = this.durationMillis;
            // The task starts from remainingMillis, which holds the full duration after
            // prepareNextTurn or the time left when resuming.
            CountdownTimerTask task = new CountdownTimerTask(this, this.remainingMillis);
            this.countdownTimer = task;
            task.start();
            if (resuming) {
                ValueAnimator valueAnimator11 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator11 != null) {
                    valueAnimator11.resume();
                }
                ValueAnimator valueAnimator12 = animatedBackgroundView3.holdAnimator;
                if (valueAnimator12 != null) {
                    valueAnimator12.resume();
                }
                int streamId = soundManager2.streamId;
                if (streamId != 0) {
                    SoundPool soundPool = soundManager2.soundPool;
                    if (soundPool != null) {
                        soundPool.resume(streamId);
                    }
                }
            } else {
                // A fresh start rebuilds both animators from the latest cursor point: expand over
                // expandDuration, then hold for the rest.
                Float startX = this.cursorX;
                Float startY = this.cursorY;
                ValueAnimator expand = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                animatedBackgroundView3.expandAnimator = expand;
                if (expand != null) {
                    expand.setDuration(animatedBackgroundView3.expandDuration);
                }
                animatedBackgroundView3.updateGeometry(startX, startY);
                ValueAnimator valueAnimator13 = animatedBackgroundView3.expandAnimator;
                if (valueAnimator13 != null) {
                    valueAnimator13.addUpdateListener(new ViewUpdateListener(0, animatedBackgroundView3));
                }
                // Example: a 30 s duration gives 30000 − 300 = 29700 ms for the hold animator.
                final long holdDuration = animatedBackgroundView3.animationDuration - animatedBackgroundView3.expandDuration;
                ValueAnimator hold = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                animatedBackgroundView3.holdAnimator = hold;
                if (hold != null) {
                    hold.setDuration(holdDuration);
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
                    // Only the expand animator is started in this method; the hold animator is
                    // created and configured but not started here.
                    valueAnimator16.start();
                }
                // Any sound stream still held from the previous turn is stopped.
                int streamId = soundManager2.streamId;
                if (streamId != 0) {
                    SoundPool soundPool = soundManager2.soundPool;
                    if (soundPool != null) {
                        soundPool.stop(streamId);
                    }
                    soundManager2.streamId = 0;
                }
            }
            pauseButton.setImageResource(R.drawable.icon_pause);
        }
        // The stopped and running paths store the state only here, after their checks have read
        // the old value.
        this.state = newState;
    }

    // Shows mm:ss for durations of a minute or more, otherwise seconds only.
    public final void updateTimeText() {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        long millisLeft = this.remainingMillis;
        long minutes = timeUnit.toMinutes(millisLeft);
        // Example: 75000 ms gives 1 minute and 15 seconds, shown as "01:15" in a 90 s turn.
        long seconds = timeUnit.toSeconds(millisLeft) % 60;
        long turnMillis = this.totalMillis;
        TextView textView = this.countdownTextView;
        String text;
        // The format follows the turn length, not the time left, so a 90 s turn reads "00:30" with
        // 30 s left and a 45 s turn reads "45".
        if (turnMillis >= 60000) {
            text = String.format("%02d:%02d", minutes, seconds);
        } else {
            text = String.format("%02d", seconds);
        }
        textView.setText(text);
    }

    // Applies the stored preference for the given key; "all" reloads the duration as well.
    public final void loadPreferences(String key) {
        Context context = this.context;
        // Opens the same file that PreferenceManager uses for its default preferences.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE);
        boolean durationChanged = key.equals(context.getString(R.string.pref_duration_key));
        AnimatedBackgroundView animatedBackgroundView = this.animatedBackgroundView;
        if (durationChanged || key.equals("all")) {
            String defaultSeconds = context.getString(R.string.pref_duration_default);
            int seconds = Integer.parseInt(defaultSeconds);
            try {
                String durationKey = context.getString(R.string.pref_duration_key);
                String durationDefault = context.getString(R.string.pref_duration_default);
                // SharedPreferences.getInt throws ClassCastException when the stored value is not
                // an int; the catch writes the default back and keeps the parsed default seconds.
                seconds = sharedPreferences.getInt(durationKey, Integer.parseInt(durationDefault));
            } catch (Exception unused) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String durationKey = context.getString(R.string.pref_duration_key);
                String durationDefault = context.getString(R.string.pref_duration_default);
                editor.putInt(durationKey, Integer.parseInt(durationDefault)).apply();
            }
            this.remainingMillis = Long.valueOf(this.durationMillis).equals(Integer.valueOf(0)) ? TimeUnit.SECONDS.toMillis((long) seconds) : this.remainingMillis;
            // Example: 30 seconds becomes 30000 ms for the duration, the time left and the
            // background's animation length.
            long millis = TimeUnit.SECONDS.toMillis((long) seconds);
            this.durationMillis = millis;
            this.remainingMillis = millis;
            animatedBackgroundView.setAnimationDuration(millis);
            // This stop runs before the player settings below are read, so its prepareNextTurn
            // sees the previous player list and flag.
            setState(STATE_STOPPED);
        }
        String playersKey = context.getString(R.string.pref_players_key);
        String playersDefault = context.getString(R.string.pref_players_default);
        this.playersEnabled = sharedPreferences.getBoolean(playersKey, Boolean.parseBoolean(playersDefault));
        TextView textView = this.playerNameTextView;
        // The name label is hidden first and shown again only when players are enabled and the
        // list is not empty.
        textView.setVisibility(View.GONE);
        if (this.playersEnabled) {
            Gson gson = new Gson();
            String playersJson = sharedPreferences.getString(context.getString(R.string.pref_players_list_key), (String) null);
            ArrayList playerList = this.players;
            // With no stored JSON, the existing list is kept; a parse failure leaves it cleared.
            if (playersJson != null && playersJson.length() != 0) {
                Type type = new PlayerListTypeToken().getType();
                try {
                    playerList.clear();
                    Object parsed = gson.fromJson(playersJson, type);
                    playerList.addAll((List) parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (playerList != null && !playerList.isEmpty()) {
                textView.setVisibility(View.VISIBLE);
                // Outside a stop the index already points past the current turn's player, so the
                // label steps back onto the player whose colours are shown.
                int shownIndex = this.state == STATE_STOPPED ? this.playerIndex : (this.playerIndex + playerList.size() - 1) % playerList.size();
                // Only the stopped case can point past a list that shrank; the index is clamped to
                // the last player.
                if (shownIndex >= playerList.size()) {
                    shownIndex = playerList.size() - 1;
                }
                textView.setText(((Player) playerList.get(shownIndex)).getName());
            }
        } else {
            // The button tints keep their last colours until the next prepareNextTurn.
            animatedBackgroundView.setPlayer((Player) null);
        }
        String autoStartKey = context.getString(R.string.pref_auto_start_on_finish_key);
        String autoStartDefault = context.getString(R.string.pref_auto_start_on_finish_default);
        this.autoStartOnFinish = sharedPreferences.getBoolean(autoStartKey, Boolean.parseBoolean(autoStartDefault));
        String backgroundStartKey = context.getString(R.string.pref_background_start_key);
        String backgroundStartDefault = context.getString(R.string.pref_background_start_default);
        this.backgroundStart = sharedPreferences.getBoolean(backgroundStartKey, Boolean.parseBoolean(backgroundStartDefault));
        // The background is re-enabled on every load, whatever key changed.
        animatedBackgroundView.setEnable(true);
        String animationDefault = context.getString(R.string.pref_animation_default);
        animatedBackgroundView.setAnimation(String.valueOf(sharedPreferences.getString(context.getString(R.string.pref_animation_key), animationDefault)));
        String alarmKey = context.getString(R.string.pref_sound_alarm_key);
        String alarmDefault = context.getString(R.string.pref_sound_alarm_default);
        boolean alarmEnabled = sharedPreferences.getBoolean(alarmKey, Boolean.parseBoolean(alarmDefault));
        SoundManager soundManager = this.soundManager;
        soundManager.alarmEnabled = alarmEnabled;
        String tapKey = context.getString(R.string.pref_sound_tap_key);
        String tapDefault = context.getString(R.string.pref_sound_tap_default);
        soundManager.tapEnabled = sharedPreferences.getBoolean(tapKey, Boolean.parseBoolean(tapDefault));
        String tickingKey = context.getString(R.string.pref_sound_ticking_key);
        String tickingDefault = context.getString(R.string.pref_sound_ticking_default);
        soundManager.tickingEnabled = sharedPreferences.getBoolean(tickingKey, Boolean.parseBoolean(tickingDefault));
        // A change to the ticking setting pauses any held stream but keeps its id, so the stream
        // can still be resumed or stopped.
        if (key.equals(tickingKey)) {
            int streamId = soundManager.streamId;
            if (streamId != 0) {
                SoundPool soundPool = soundManager.soundPool;
                if (soundPool != null) {
                    soundPool.pause(streamId);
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
            // The pool is released and nulled, so later stop or pause calls skip it through their
            // null checks.
            soundPool.release();
            soundManager.soundPool = null;
        }
        soundManager.active = false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called on each attach, pairing with the release in onDetachedFromWindow.
        this.soundManager.load();
    }

    public final Float getCursorX() {
        return this.cursorX;
    }

    public final Float getCursorY() {
        return this.cursorY;
    }

    public final void setCursorX(Float cursorX) {
        this.cursorX = cursorX;
    }

    public final void setCursorY(Float cursorY) {
        this.cursorY = cursorY;
    }
}
