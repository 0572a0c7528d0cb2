/*
 * Keeps one static list of employee lookups. setEmployeeLookUpdata clears it and refills it with
 * six freshly filled entries.
 */
package com.torlerex.signineasy.data;

import java.util.Vector;

public class Data {
	public static Vector<EmpLookup> vectEmpLookup = new Vector<EmpLookup>();

	public void setEmployeeLookUpdata() {
		try {
			vectEmpLookup.clear();
			for (int i = 0; i < 6; i++) {
				EmpLookup empObj = new EmpLookup();
				empObj.setEmployeeData();
				vectEmpLookup.add(empObj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
