/*
 * Once class_429's method_25426 finishes, one more button is added to it. Pressing the button
 * opens a DradeRioSettingsScreen that is given the current screen.
 */
package com.draderio.mixin;

import com.draderio.screen.DradeRioSettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_429;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_429.class)
public abstract class OptionsScreenMixin extends class_437 {
	protected OptionsScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "method_25426()V", at = @At("TAIL"))
	private void dradeRio$addButton(CallbackInfo ci) {
		// method_46434 gets field_22789 minus 110, field_22790 minus 26, 100 and 20. With
		// field_22789 at 400, the first value is 290.
		this.method_37063(
				class_4185.method_46430(class_2561.method_43471("draderio.settings.button"), b -> {
					if (field_22787 != null) {
						field_22787.method_1507(new DradeRioSettingsScreen(this));
					}
				})
						.method_46434(this.field_22789 - 110, this.field_22790 - 26, 100, 20)
						.method_46431());
	}

}
