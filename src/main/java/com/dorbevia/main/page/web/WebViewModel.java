/*
 * Holds the state the web page layout binds to: whether the navigation bar shows, the title text,
 * and a back command that closes the page.
 */
package com.dorbevia.main.page.web;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class WebViewModel extends BaseViewModel {
    //view  显示
    //title  标题
    public ObservableBoolean showNav = new ObservableBoolean(true);
    public ObservableField<String> title = new ObservableField<>("");
    /**
     * When a view click is bound to this command, the page finishes through the base view model.
     */
    public me.goldze.mvvmhabit.binding.command.BindingCommand backCommand = new me.goldze.mvvmhabit.binding.command.BindingCommand<>(new me.goldze.mvvmhabit.binding.command.BindingAction() {
        @Override
        public void call() {
            WebViewModel.this.finish();
        }
    });

    public WebViewModel(@NonNull Application application) {
        super(application);
    }
}
