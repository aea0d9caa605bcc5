/*
 * Response of getCompanyList, holding a Result and the company list read from the JSON keys result
 * and company.
 */
package ir.telnezo.cashandcarry.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ir.telnezo.cashandcarry.entity.Company;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

/**
 * Makes Jackson skip JSON keys that have no matching property instead of failing; the mapper built
 * in APIHandler also turns that failure off.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCompanyListResponceModel {

    /**
     * Result of api
     */
    private Result result;

    /**
     * Company's list
     */
    private List<Company> company;

    public List<Company> getCompany() {
        return company;
    }

    public Result getResult() {
        return result;
    }

    public void setCompany(final List<Company> company) {
        this.company = company;
    }

    public void setResult(final Result result) {
        this.result = result;
    }
}
