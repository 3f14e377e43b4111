/*
 * Shows one of two registration fragments in the fragment container, chosen by whether the locale
 * is Chinese. Both fragments are created once in the constructor and reused on each call.
 */
package app.ui.nav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnemex.common.LocaleUtil;

import app.module.account.ViewIds;

import app.account.register.RegisterCnFragment;
import app.account.register.RegisterFragment;

public class ModeFragmentSwitcher {
    private FragmentManager fragmentManager;
    private Fragment registerCnFragment;
    private Fragment registerFragment;


    public ModeFragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        registerCnFragment = RegisterCnFragment.newInstance();
        registerFragment = RegisterFragment.newInstance();
    }

    private void showFragment(Fragment fragment) {
        // This uses the same transaction as the login switcher: replace, then
        // commitAllowingStateLoss, so it does not throw after the state is saved.
        fragmentManager.beginTransaction().replace(ViewIds.fragmentContainer, fragment).show(fragment).commitAllowingStateLoss();
    }

    public void showModeFragment() {
        if (LocaleUtil.isChineseLocale()) {
            showFragment(registerCnFragment);
        } else {
            showFragment(registerFragment);
        }
    }
}
