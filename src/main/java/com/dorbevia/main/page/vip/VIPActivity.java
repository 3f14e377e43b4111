/*
 * Binds the layout to VIPViewModel and, in the data step, fills two lists: featureList with the
 * view model's product adapter and planList with a rights adapter over VIPRightsData.getList().
 */
package com.dorbevia.main.page.vip;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorbevia.main.LayoutIds;
import com.dorbevia.main.VariableIds;
import com.dorbevia.main.adapter.VipRightsAdapter;
import com.dorbevia.main.bean.VIPRightsData;
import com.dorbevia.main.databinding.VipBinding;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * The VIP page: the VIP rights, the plans from the server and the buy button.
 */
@Route(path = "/main/vipPage")
public class VIPActivity extends BaseActivity<VipBinding, VIPViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return LayoutIds.vip;
    }

    @Override
    public int initVariableId() {
        return VariableIds.viewModel;
    }

    @Override
    public void k() {
        me.goldze.mvvmhabit.j.f.d(this, false);
        me.goldze.mvvmhabit.j.f.h(this);
        me.goldze.mvvmhabit.j.f.f(this, true);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is owned by the view model, so its items and selection follow the product
        // cache rather than this activity.
        binding.featureList.setAdapter(viewModel.productAdapter);
        binding.planList.setAdapter(new VipRightsAdapter(VIPRightsData.getList()));
    }
}
