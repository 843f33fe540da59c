/*
 * Stand-in for the support library's Fragment, which the app calls under its shrunk name. It is
 * built on the framework's android.app.Fragment and maps the shrunk names onto its lifecycle.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support Fragment, which does not extend the framework's Fragment, this one does, so
 * the framework's fragment manager handles it instead of the support one.
 */
public class f extends Fragment {

    public Context e() {
        return getContext();
    }

    public Activity g() {
        return getActivity();
    }

    public Resources h() {
        return getResources();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    /** Creates the view. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Attach. */
    public void a(Context context) {
    }

    /** Create. */
    public void f(Bundle savedInstanceState) {
    }

    /** Pause. */
    public void s() {
    }

    /** Destroy. */
    public void v() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        s();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        v();
    }
}
