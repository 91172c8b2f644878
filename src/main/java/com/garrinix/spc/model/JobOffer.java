/*
 * Plain mutable record for one job offer and the person it is made to: offer terms, organisation,
 * names, contact details and address parts, every one kept as a String and returned exactly as
 * stored. No method parses, validates or derives a value, so related fields such as the name parts
 * and fullName, or address and address1, are independent and a caller must set each one it needs.
 */
package com.garrinix.spc.model;

public class JobOffer implements Marker {
    /**
     * Offer-specific fields, declared apart from the personal fields below; their accessors follow
     * the personal accessors.
     */
    private String address1;
    private String address2;
    private String costCenter;
    private String country;
    private String hiringManager;
    private String homePhone;
    private String hrPartner;
    private String jobFamily;
    private String jobType;
    private String offerTitle;
    /**
     * Salary figures and range are free text, so no numeric format or currency is enforced and any
     * comparison must parse them first.
     */
    private String offeredSalary;
    private String preferredName;
    private String salaryRange;
    private String salaryType;
    /**
     * startDate is a String, not a date type; its format is whatever the caller stores.
     */
    private String startDate;

  /**
   * Person and contact fields; phone, mobile and homePhone are three separate values, as are
   * manager and hiringManager.
   */
  private String firstName;
  private String lastName;
  private String email;
  private String phone;
  private String city;
  private String middleName;
  private String jobTitle;
  private String department;
  private String manager;
  /**
   * address is separate from address1 and address2; setAddress neither splits into them nor
   * combines them.
   */
  private String address;
  private String zip;
  private String state;
  private String status;
  private String gender;
  private String region;
  private String mobile;
  private String location;
  private String employeeId;
  /**
   * fullName is stored as given and never built from firstName, middleName and lastName.
   */
  private String fullName;
  private String company;
  private String nickname;
  /**
   * locale and timezone are raw strings; nothing checks them against known identifiers.
   */
  private String locale;
  private String timezone;

  /**
   * Each getter returns the field as last set, or null when it never was.
   */
  public String getEmployeeId() {
    return employeeId;
  }

  /**
   * Returns null until setFullName is called, even when the name parts are set.
   */
  public String getFullName() {
    return fullName;
  }

  public String getState() {
    return state;
  }

  public String getMobile() {
    return mobile;
  }

  public String getStatus() {
    return status;
  }

  public String getGender() {
    return gender;
  }

  public String getLocation() {
    return location;
  }

  public String getRegion() {
    return region;
  }

  public String getCompany() {
    return company;
  }

  public String getCity() {
    return city;
  }

  public String getLocale() {
    return locale;
  }

  public String getAddress() {
    return address;
  }

  public String getEmail() {
    return email;
  }

  public String getPhone() {
    return phone;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public String getDepartment() {
    return department;
  }

  public String getJobTitle() {
    return jobTitle;
  }

  public String getMiddleName() {
    return middleName;
  }

  public String getZip() {
    return zip;
  }

  public String getManager() {
    return manager;
  }

  public String getNickname() {
    return nickname;
  }

  public String getTimezone() {
    return timezone;
  }

  /**
   * Every setter stores its argument as is, null and empty strings included, replacing any earlier
   * value.
   */
  public void setEmployeeId(String employeeId) {
    this.employeeId = employeeId;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public void setJobTitle(String jobTitle) {
    this.jobTitle = jobTitle;
  }

  public void setMiddleName(String middleName) {
    this.middleName = middleName;
  }

  public void setZip(String zip) {
    this.zip = zip;
  }

  public void setManager(String manager) {
    this.manager = manager;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setTimezone(String timezone) {
    this.timezone = timezone;
  }

    // Read and written by the parsers and screens under these names.

    public void setAddress1(String address1) {
        // Writes only address1; address is left as it was.
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    /**
     * country stands beside region and state with no consistency check between them.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHiringManager() {
        return hiringManager;
    }

    public void setHiringManager(String hiringManager) {
        this.hiringManager = hiringManager;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getHrPartner() {
        return hrPartner;
    }

    public void setHrPartner(String hrPartner) {
        this.hrPartner = hrPartner;
    }

    public String getJobFamily() {
        return jobFamily;
    }

    public void setJobFamily(String jobFamily) {
        this.jobFamily = jobFamily;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    /**
     * offerTitle is independent of jobTitle; setting one leaves the other unchanged.
     */
    public String getOfferTitle() {
        return offerTitle;
    }

    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    public String getOfferedSalary() {
        return offeredSalary;
    }

    public void setOfferedSalary(String offeredSalary) {
        this.offeredSalary = offeredSalary;
    }

    public String getPreferredName() {
        return preferredName;
    }

    public void setPreferredName(String preferredName) {
        this.preferredName = preferredName;
    }

    public String getSalaryRange() {
        return salaryRange;
    }

    public void setSalaryRange(String salaryRange) {
        this.salaryRange = salaryRange;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
