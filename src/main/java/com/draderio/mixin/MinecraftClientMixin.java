package com.draderio.mixin;

import com.draderio.DradeRioClient;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
	/**
	 * Injected at TAIL, so DradeRioClient.onEndTick sees whatever state the rest of method_1574
	 * left behind.
	 */
	@Inject(method = "method_1574()V", at = @At("TAIL"))
	private void dradeRio$onTick(CallbackInfo ci) {
		DradeRioClient.onEndTick((class_310) (Object) this);
	}
}
