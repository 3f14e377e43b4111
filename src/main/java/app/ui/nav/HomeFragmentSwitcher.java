/*
 * Swaps the login fragment shown in the fragment container. A locale check picks between two
 * code-login fragments for the home screen, and a separate call shows the password login. The
 * three fragments are created once in the constructor and reused on every switch, so each keeps
 * its instance across switches.
 */
package app.ui.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnemex.common.LocaleUtil;

import app.module.account.ViewIds;

import app.account.register.PasswordLoginFragment;
import app.account.register.PwdLessCnFragment;
import app.account.register.PwdLessLoginFragment;

public class HomeFragmentSwitcher {
    private FragmentManager fragmentManager;
    private Fragment pwdLessCnFragment;
    private Fragment pwdLessFragment;
    private Fragment passwordFragment;

    public HomeFragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        pwdLessCnFragment = PwdLessCnFragment.newInstance();
        pwdLessFragment = PwdLessLoginFragment.newInstance();
        passwordFragment = PasswordLoginFragment.newInstance();
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever is in the container and adds this fragment.
        // commitAllowingStateLoss lets the switch run even after the activity's state is saved, at
        // the cost of the change possibly being lost on restore.
        fragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).show(fragment).commitAllowingStateLoss();
    }

    /**
     * Chinese locales get the Chinese code login, all others the phone or email code login.
     */
    public void showHomeFragment() {
        if (LocaleUtil.isChineseLocale()) {
            showFragment(pwdLessCnFragment);
        } else {
            showFragment(pwdLessFragment);
        }
    }

    public void showPasswordFragment() {
        showFragment(passwordFragment);
    }
}
