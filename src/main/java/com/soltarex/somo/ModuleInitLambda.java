/*
 * Wraps one ConfigLoader2 and, on invoke, performs the action chosen by kind. Kind 0 starts
 * loadAsync(true) and returns Unit, and kind 1 builds the retention API service. Any other value
 * builds the personalized push API service, each from the same loader.
 */
package com.soltarex.somo;

import app.lane.ConfigLoader2;
import com.soltarex.somo.feature.push.personalized.PersonalizedPushModule;
import com.soltarex.somo.feature.push.retention.RetentionModule;

import kotlin.jvm.functions.Function0;

// 基于同一个 ConfigLoader2 按编号执行的延迟调用
public final class ModuleInitLambda implements Function0 {
    public final int kind;
    public final ConfigLoader2 target;

    public ModuleInitLambda(ConfigLoader2 configLoader2, int i) {
	    this.kind = i;
	    this.target = configLoader2;
	}

    @Override
    public final Object invoke() {
		switch (this.kind) {
			case 0:
				this.target.loadAsync(true);
				return kotlin.Unit.INSTANCE;
			case 1:
				return RetentionModule.createRetentionApiService(this.target);
			default:
				return PersonalizedPushModule.providePushApiService(this.target);
		}
	}
}
