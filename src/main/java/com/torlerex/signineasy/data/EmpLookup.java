/*
 * A plain holder of one employee's name, IDs, email and phone. setEmployeeData fills every field
 * with fixed literals.
 */
package com.torlerex.signineasy.data;

public class EmpLookup {

	public String resourceName;
	public long memIdOfEmp;
	public long resLocId;
	public String emailIdOfEmp;
	public String homePhone;

	public void setEmployeeData() {
		resourceName = "" + "resourceName";
		memIdOfEmp = 77771607L;
		resLocId = 7777;
		emailIdOfEmp = "" + "emailId";
		homePhone = "" + "5550100000";
	}
}
