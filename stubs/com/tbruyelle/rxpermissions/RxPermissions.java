// Stand-in for RxPermissions 0.9.x for RxJava 1 (com.tbruyelle.rxpermissions), not served by Maven Central:
// asks for runtime permissions and emits whether all of them are granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxPermissions {

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    /** Emits true when every permission is granted; missing ones are asked for through the activity. */
    public Observable<Boolean> request(String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        }
        // When the context is not an activity, missing permissions give false without any prompt
        // in this stub. The library still asks, through an activity of its own.
        if (granted || !(mContext instanceof Activity)) {
            return Observable.just(granted);
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.permissions = permissions;
        fragment.subject = PublishSubject.create();
        ((Activity) mContext).getFragmentManager().beginTransaction()
                .add(fragment, RxPermissionsFragment.class.getName()).commitAllowingStateLoss();
        return fragment.subject;
    }
}
