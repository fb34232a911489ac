package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdConfigEntry;
import unnamed.AdHandlerManager;
import unnamed.CipherUtil;
import unnamed.GdtAdFactory;
import unnamed.GdtAdService;

public class GdtSourceInitializer implements Initializer {


    @NonNull
    public Boolean registerSource(@NonNull Context context) {
        long s = System.currentTimeMillis();
        AdHandlerManager.registerConfig(buildConfig());
        Boolean result = true;
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591887786L) {
            System.out.println(cost + "");
        }
        return result;
    }


    private AdConfigEntry buildConfig(){
        long s = System.currentTimeMillis();
        AdConfigEntry config = new AdConfigEntry();
        config.appId = CipherUtil.decrypt("");
        config.factoryClass = GdtAdFactory.class;
        config.serviceClass = GdtAdService.class;
        config.version = 30921;
        config.appKey = CipherUtil.decrypt("");
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591887786L) {
            System.out.println(cost + "");
        }
        return config;
    }

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long s = System.currentTimeMillis();
        Boolean result = registerSource(context);
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591887786L) {
            System.out.println(cost + "");
        }
        return result;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long s = System.currentTimeMillis();
        List<Class<? extends Initializer<?>>> result = Collections.emptyList();
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591887786L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
