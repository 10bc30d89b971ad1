/*
 * Maps the simulation key; getSimulation is null when the answer carries no simulation.
 */
package simulation;

import com.google.gson.annotations.SerializedName;

import app.simulation.Simulation;

/**
 * Answer of createCreditSimulation and getSimulation: the simulation made or found.
 */
public class SimulationResponse {
    @SerializedName("simulation")
    private Simulation simulation;

    public Simulation getSimulation() {
        return simulation;
    }
}
