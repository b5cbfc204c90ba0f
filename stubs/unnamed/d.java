package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;

/** Stand-in for AppCompat's action bar under its obfuscated name: hands on to the served one. */
public class d {

    private final ActionBar actionBar;

    d(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void b(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void c(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }

    public void a(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
