// Stand-in for the Facebook SDK (facebook-core): the activity-result router. The stand-in login answers
// the registered callback directly (see LoginManager), so no result comes through here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
