/*
 * Checks that NavArgsLazy builds three generated argument classes from one shared Bundle, each
 * class taking only the keys it declares. Every lazy gets the same bundle supplier, and the keys
 * that belong to the other classes are left unread. The test then compares what was read, through
 * each class's toString or getter, with the values that were put in.
 */
package app.installment.credit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.navigation.NavArgsLazy;

import creditcard.callbacks.CreditCardInCashFragmentArgs;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ppag.PPagContactFragmentArgs;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationArgsTest {
    @Test
    public void navArgsLazyReadsTheArgumentClassesFromTheBundle() {
        // One bundle serves all three argument classes, so it holds the union of their keys:
        // draftId and isConfirmation for the address args, isConfirmation for the in-cash args,
        // and transferenceValue for the contact args.
        Bundle bundle = new Bundle();
        bundle.putInt("draftId", 7);
        bundle.putBoolean("isConfirmation", true);
        bundle.putString("transferenceValue", "R$ 10,00");

        // NavArgsLazy needs a Kotlin class, hence JvmClassMappingKt.getKotlinClass, plus a
        // supplier of the bundle; getValue builds the argument object from that bundle the first
        // time it is called.
        InstallmentCreditAddressFragmentArgs address = new NavArgsLazy<>(
                JvmClassMappingKt.getKotlinClass(InstallmentCreditAddressFragmentArgs.class), () -> bundle).getValue();
        CreditCardInCashFragmentArgs inCash = new NavArgsLazy<>(
                JvmClassMappingKt.getKotlinClass(CreditCardInCashFragmentArgs.class), () -> bundle).getValue();
        PPagContactFragmentArgs contact = new NavArgsLazy<>(
                JvmClassMappingKt.getKotlinClass(PPagContactFragmentArgs.class), () -> bundle).getValue();

        // The printed fields show that the extra transferenceValue key in the bundle is ignored
        // rather than rejected.
        assertEquals("InstallmentCreditAddressFragmentArgs(draftId=7, isConfirmation=true)", address.toString());
        assertEquals("CreditCardInCashFragmentArgs(isConfirmation=true)", inCash.toString());
        assertEquals("R$ 10,00", contact.getTransferenceValue());
    }
}
