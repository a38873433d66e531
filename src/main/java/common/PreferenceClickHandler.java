/*
 * Handles taps on two settings entries, chosen by id: rate opens this app's store page and players
 * starts PlayersActivity. openStorePage is static and shared, and listeners.ClickListener also
 * uses it for the pro row.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.view.activities.PlayersActivity;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {

    /**
     * id 0 opens this app's store page (rate), 1 opens the players screen.
     */
    public PreferenceClickHandler(Fragment fragment, int id) {
        this.fragment = fragment;
        this.branch = id;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context context = fragment.requireContext();
        switch (branch) {
            case 0:
                openStorePage(context, context.getPackageName());
                // Returning true reports the click as handled, so the preference runs no default
                // action of its own.
                return true;
            case 1:
                context.startActivity(new Intent(context, PlayersActivity.class));
                return true;
            default:
                throw null;
        }
    }

    /** Opens the store page of the app with this package name. */
    public static void openStorePage(Context context, String packageName) {
        // store_page_url is formatted with the package name as its argument, and the resulting URI
        // is opened with ACTION_VIEW by whichever app handles it.
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.store_page_url, packageName))));
    }

    public final Fragment fragment;
    public final int branch;
}
