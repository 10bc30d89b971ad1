package payroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application hosts this test: it needs nothing that MyApplication starts.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayrollLoanSimulationTest {
    private static PayrollLoanSimulation throughParcel(PayrollLoanSimulation simulation) {
        Parcel parcel = Parcel.obtain();
        simulation.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PayrollLoanSimulation read = PayrollLoanSimulation.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void theMarginDataHandedBetweenScreensKeepsEveryField() {
        PayrollLoanSimulation read = throughParcel(new PayrollLoanSimulation(12345678901L, "Maria", 24, "150,00",
                "3.600,00", "Aprovado", "INSS", "query-1", 820.5, "profile-1", 3000.0,
                Arrays.asList(new InstallmentProposal("p1", 12, 280.0), new InstallmentProposal("p2", null, null)),
                "sem observação"));

        assertEquals(Long.valueOf(12345678901L), read.getBuyerDocument());
        assertEquals("Maria", read.getBuyerName());
        assertEquals(Integer.valueOf(24), read.getNumberOfInstallments());
        assertEquals("150,00", read.getValueInstallment());
        assertEquals("3.600,00", read.getTotalValue());
        assertEquals("Aprovado", read.getStatus());
        assertEquals("INSS", read.getHealthInsurance());
        assertEquals("query-1", read.getMarginQueryId());
        assertEquals(Double.valueOf(820.5), read.getAvailableMargin());
        assertEquals("profile-1", read.getProfileId());
        assertEquals(Double.valueOf(3000.0), read.getRequestedAmount());
        assertEquals("sem observação", read.getObservation());
        assertEquals(2, read.getProposals().size());
        assertEquals("p1", read.getProposals().get(0).getId());
        assertEquals(Integer.valueOf(12), read.getProposals().get(0).getInstallmentNumber());
        assertEquals(Double.valueOf(280.0), read.getProposals().get(0).getInstallmentValue());
        assertNull(read.getProposals().get(1).getInstallmentNumber());
        assertNull(read.getProposals().get(1).getInstallmentValue());
    }

    @Test
    public void absentValuesStayAbsentAndAnEmptyListStaysEmpty() {
        PayrollLoanSimulation read = throughParcel(new PayrollLoanSimulation(null, null, null, null, null, null,
                null, null, null, null, null, Collections.emptyList(), "fim"));

        assertNull(read.getBuyerDocument());
        assertNull(read.getNumberOfInstallments());
        assertNull(read.getAvailableMargin());
        assertNull(read.getRequestedAmount());
        assertEquals(0, read.getProposals().size());
        assertEquals("fim", read.getObservation());
    }
}
