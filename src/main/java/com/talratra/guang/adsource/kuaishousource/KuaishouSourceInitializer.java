package com.talratra.guang.adsource.kuaishousource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdConfigEntry;
import unnamed.AdHandlerManager;
import unnamed.CipherUtil;
import unnamed.KuaishouAdFactory;
import unnamed.KuaishouAdService;

public class KuaishouSourceInitializer implements Initializer {


    @NonNull
    public Boolean registerSource(@NonNull Context context) {
        long s = System.currentTimeMillis();
        AdHandlerManager.registerConfig(buildConfig());
        Boolean result = true;
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591891383L) {
            System.out.println(cost + "");
        }
        return result;
    }


    private AdConfigEntry buildConfig(){
        long s = System.currentTimeMillis();
        AdConfigEntry config = new AdConfigEntry();
        config.appId = CipherUtil.decrypt("");
        config.factoryClass = KuaishouAdFactory.class;
        config.serviceClass = KuaishouAdService.class;
        config.version = 30920;
        config.appKey = CipherUtil.decrypt("");
        long e = System.currentTimeMillis();
        long cost = e - s;
        if (cost > 1743591891383L) {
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
        if (cost > 1743591891383L) {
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
        if (cost > 1743591891383L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
