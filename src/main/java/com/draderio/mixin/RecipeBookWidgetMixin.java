/*
 * Moves and fades the class_507 widget together with the INVENTORY HUD element. The return values
 * of method_64367 and method_64366 get the INVENTORY offset added. The HEAD hook on method_25394
 * reads those values to place the visible tabs, then hands the effective alpha to the tabs,
 * toggle, search field and result buttons before anything is drawn. The redirect swaps the
 * background draw for one that takes a color. The offsets apply only under a class_490 or
 * class_481 screen, while both render hooks also treat a null field_1755 as inventory context.
 */
package com.draderio.mixin;

import com.draderio.hud.HudElement;
import com.draderio.hud.HudOffsetsState;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_507;
import net.minecraft.class_512;
import net.minecraft.class_513;
import net.minecraft.class_5676;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_507.class)
public abstract class RecipeBookWidgetMixin {
	/**
	 * Swaps the background draw for the tinted overload so the background fades with the INVENTORY
	 * alpha. Like the HEAD hook, this applies only in inventory context; elsewhere the alpha is 1.
	 */
	@Redirect(
			method = "method_25394(Lnet/minecraft/class_332;IIF)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_25290(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/class_2960;IIFFIIII)V"))
	private void dradeRio$drawRecipeBookBackgroundWithAlpha(
			class_332 context,
			RenderPipeline pipeline,
			class_2960 texture,
			int x,
			int y,
			float u,
			float v,
			int width,
			int height,
			int textureWidth,
			int textureHeight) {
		class_310 client = class_310.method_1551();
		float inventoryAlpha = 1f;
		if (client.field_1755 == null
				|| client.field_1755 instanceof class_490
				|| client.field_1755 instanceof class_481) {
			inventoryAlpha = HudOffsetsState.effectiveAlpha(HudElement.INVENTORY);
		}
		// Floored at 25 so the background never fully disappears: an alpha of 0.05 gives 12.75,
		// which is clamped to 25, and 0.5 gives 127.5, which is cast down to 127.
		int alpha = (int) Math.clamp(inventoryAlpha * 255f, 25f, 255f);
		// The alpha sits in the top byte and the low 24 bits are all set, so 127 gives 0x7FFFFFFF.
		int color = (alpha << 24) | 0xFFFFFF;
		context.method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, color);
	}

	@Inject(
			method = "method_25394(Lnet/minecraft/class_332;IIF)V",
			at = @At("HEAD"))
	private void dradeRio$applyRecipeBookAlpha(class_332 context, int x, int y, float delta, CallbackInfo ci) {
		class_310 client = class_310.method_1551();
		boolean inInventoryContext = client.field_1755 == null
				|| client.field_1755 instanceof class_490
				|| client.field_1755 instanceof class_481;
		if (!inInventoryContext) {
			return;
		}

		float alpha = HudOffsetsState.effectiveAlpha(HudElement.INVENTORY);
		RecipeBookWidgetAccessor acc = (RecipeBookWidgetAccessor) this;
		// Read through the invokers so that, in a class_490 or class_481 screen, the tabs follow
		// the offset added by the RETURN hooks below.
		int left = acc.dradeRio$invokeGetLeft();
		int top = acc.dradeRio$invokeGetTop();

		int visibleTabIndex = 0;
		// Only visible tabs take a slot. method_46421 gets left minus 30, and method_46419 gets
		// top plus 3 plus 27 for each visible tab before it, so with top at 50 the third visible
		// tab gets 107.
		for (class_512 tab : acc.dradeRio$getTabButtons()) {
			if (!tab.field_22764) {
				continue;
			}

			tab.method_46421(left - 30);
			tab.method_46419(top + 3 + visibleTabIndex * 27);
			tab.method_25350(alpha);
			visibleTabIndex++;
		}

		class_5676<Boolean> toggle = acc.dradeRio$getToggleCraftableButton();
		if (toggle != null) {
			toggle.method_25350(alpha);
		}

		class_342 search = acc.dradeRio$getSearchField();
		if (search != null) {
			search.method_25350(alpha);
		}

		class_513 results = acc.dradeRio$getRecipesArea();
		if (results != null) {
			RecipeBookResultsAccessor resultsAcc = (RecipeBookResultsAccessor) results;
			for (var entry : resultsAcc.dradeRio$getResultButtons()) {
				entry.method_25350(alpha);
			}
			if (resultsAcc.dradeRio$getNextPageButton() != null) {
				resultsAcc.dradeRio$getNextPageButton().method_25350(alpha);
			}
			if (resultsAcc.dradeRio$getPrevPageButton() != null) {
				resultsAcc.dradeRio$getPrevPageButton().method_25350(alpha);
			}
		}
	}

	@Inject(method = "method_64367()I", at = @At("RETURN"), cancellable = true)
	private void dradeRio$offsetRecipeBookLeft(CallbackInfoReturnable<Integer> cir) {
		class_310 mc = class_310.method_1551();
		// Unlike the render hooks, a null field_1755 fails both instanceof checks, so no offset is
		// added when there is no current screen.
		if (!(mc.field_1755 instanceof class_490)
				&& !(mc.field_1755 instanceof class_481)) {
			return;
		}
		HudOffsetsState.Offset off = HudOffsetsState.current(HudElement.INVENTORY);
		// Adds to whatever the original method returned: a return of 100 with an offset x of -20
		// becomes 80.
		cir.setReturnValue(cir.getReturnValue() + off.x());
	}

	@Inject(method = "method_64366()I", at = @At("RETURN"), cancellable = true)
	private void dradeRio$offsetRecipeBookTop(CallbackInfoReturnable<Integer> cir) {
		class_310 mc = class_310.method_1551();
		if (!(mc.field_1755 instanceof class_490)
				&& !(mc.field_1755 instanceof class_481)) {
			return;
		}
		HudOffsetsState.Offset off = HudOffsetsState.current(HudElement.INVENTORY);
		cir.setReturnValue(cir.getReturnValue() + off.y());
	}
}
