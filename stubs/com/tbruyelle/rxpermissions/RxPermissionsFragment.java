// Stand-in for RxPermissions 0.9.x for RxJava 1 (com.tbruyelle.rxpermissions), not served by Maven Central:
// a headless fragment that asks the system for the permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import rx.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    String[] permissions;
    PublishSubject<Boolean> subject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) { // recreated after the process was killed: nobody waits for the answer
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        requestPermissions(permissions, 42);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The library's fragment stays attached for later requests; this one removes itself after
        // answering.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        subject.onNext(granted);
        subject.onCompleted();
    }
}
