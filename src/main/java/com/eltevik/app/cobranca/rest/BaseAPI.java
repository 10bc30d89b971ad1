/*
 * Describes the backend HTTP API as a Retrofit service interface, where each method maps to one
 * relative endpoint and returns an unexecuted Call. Request data goes out in path segments, query
 * parameters, bodies serialized by the Retrofit instance's converter, or multipart form parts.
 * Typed responses come back through that same converter. The interface holds no state; the base
 * URL, converters and HTTP client all come from the Retrofit instance that creates the proxy. Some
 * endpoints are reached through several methods that differ only in which query parameters they
 * send, and callers pick the one whose parameters they need.
 */
package com.eltevik.app.cobranca.rest;

import app.model.BooleanResponse;
import app.model.ListResponse;
import app.model.PasswordRequest;
import app.model.Profile;
import app.model.ProfileResponseWrapper;

import payments.balance.BalanceResponse;

import bank.BankAccountRequest;
import bank.BankAccountResponse;

import app.model.billet.BilletRequest;

import billing.BillsDashboard;

import app.bill.model.BillClients;
import app.bill.model.BillInfo;

import com.eltevik.app.cobranca.rest.model.contacts.Contact;

import app.account.model.AddressResponse;
import app.account.model.GenericResponse;
import app.account.model.ProfileResponse;
import app.account.model.SuccessResponse;

import contacts.ContactLookupResponse;
import contacts.ContactResponse;
import contacts.CreateContactRequest;

import app.payment.model.AnticipationResponse;
import app.payment.model.BillingOptionsResponse;
import app.payment.model.CreditCardEnvelope;
import app.payment.model.InstallmentsResponse;
import app.payment.model.PaymentRequest;
import app.payment.model.PaymentStringResponse;

import app.email.EmailChangeRequest;
import email.ChangeEmailResponse;

import app.api.model.DocumentTypeResponse;
import app.api.model.QaResponse;

import app.fcm.FcmTokenRequest;

import app.response.DayDetailResponse;
import planmodel.FinancialPlanDashboard;

import payment.CreditResponse;
import payment.ProposalIdentity;
import payment.SimulationRequest;

import app.data.invitation.InvitationResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.registration.IsRegisteredResponse;
import app.registration.OnboardingRequest;
import app.registration.ApiResponse;
import app.registration.SmsValidationRequest;

import app.paymentlink.model.PaymentLinkRequest;
import app.paymentlink.model.PaymentLinkResponse;

import rest.payload.PaymentRequestBody;
import rest.payload.PaymentRequestsResponse;
import rest.payload.RequestsResponse;

import payroll.AttachmentResponse;
import payroll.ConsultMarginEnvelope;
import payroll.ConsultMarginResponse;
import app.request.PayrollLoanMarginRequest;
import app.payrollloan.PayrollLoanRequest;

import app.recovery.RecoveryRequest;
import app.auth.model.TokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import simulation.SimulationRequestBody;
import simulation.SimulationResponse;

import data.ExtractResponse;

import app.terms.AcceptedTermsRequest;
import terms.TermsResponse;

import timeline.AccountListResponse;

import response.CreateBillResponse;

import app.transfer.model.TransferRequest;
import app.transfer.model.TransferResponse;

import upload.UploadResponse;

import account.SaveAccountRequest;


/**
 * Each returned Call can run once, through execute() on the calling thread or enqueue() with a
 * callback. A second run needs clone(), and cancel() stops a request in flight. Paths here have no
 * leading slash, so they resolve under the base URL's own path, and that base URL must end with a
 * slash.
 */
public interface BaseAPI {

    /**
     * The argument goes out as the transactionType query parameter despite its parameter name;
     * Retrofit leaves a query out entirely when its value is null, so passing null lists
     * attachment types without that filter.
     */
    @GET("upload/attachment_types")
    Call<ListResponse> getAttachmentsList(@Query("transactionType") String isTransaction);


    /**
     * idType is a primitive int, so it is always sent, and zero is sent as idType=0 rather than
     * being omitted.
     */
    @GET("faq")
    @Headers("Content-Type: application/json")
    Call<QaResponse> getFaq(@Query("idType") int idType);

    @GET("faq/types")
    @Headers("Content-Type: application/json")
    Call<DocumentTypeResponse> getFaqTypes();

    /**
     * ----------------- ACCOUNT_MANAGEMENT --------------------
     */

    @GET("account_management/personal_data/{profileId}")
    Call<ProfileResponseWrapper> getPersonalData(@Path("profileId")String profileId);

    /**
     * Returns the same ListResponse type as getAttachmentsList, so code that renders attachment
     * lists can take either result.
     */
    @GET("account_management/attachments/{profileId}")
    Call<ListResponse> getProfileAttachmentsData(@Path("profileId")String profileId);

    @Headers("Content-Type: application/json")
    @POST("account_management/personal_data")
    Call<BooleanResponse> savePersonalData(@Body Profile profile);

    /**
     * The fully qualified app.model.ProfileResponse is a different type from the imported
     * ProfileResponse that getBuyer returns; changing this line to the short name would silently
     * switch types.
     */
    @GET("account_management/bank_account/{profileId}")
    Call<app.model.ProfileResponse> getBankData(@Path("profileId")String profileId);

    /**
     * The body is app.model.BankAccountRequest, not the imported bank.BankAccountRequest used by
     * sendBankAccount, so the two bank-account saves serialize different classes.
     */
    @Headers("Content-Type: application/json")
    @POST("account_management/bank_account")
    Call<BooleanResponse> saveBankData(@Body app.model.BankAccountRequest bankAccountRequest);

    /**
     * Uses PUT where the other account_management writes use POST; the verb is part of the route,
     * so changing it would reach a different server handler.
     */
    @Headers("Content-Type: application/json")
    @PUT("account_management/password")
    Call<BooleanResponse> updatePassword(@Body PasswordRequest passwordRequest);

    // esqueci minha senha

    @Headers("Content-Type: application/json")
    @POST("auth/forgot_password")
    Call<TokenResponse> recoveryPassord(@Body RecoveryRequest recoveryRequest);

    /**
     * Posts the same RecoveryRequest type as recoveryPassord and also returns TokenResponse, so a
     * caller can reuse one request object, filling in more fields as it goes.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/verify_hashcode")
    Call<TokenResponse> recoveryPasswordSendCode(@Body RecoveryRequest recoveryRequest);

    /**
     * Unlike the two preceding recovery calls, this one answers with SuccessResponse rather than
     * TokenResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/change_password")
    Call<SuccessResponse> recoveryPasswordChangePassword(@Body RecoveryRequest recoveryRequest);



    /**
     * Both segments are positional path values, accountId then userId; swapping the arguments
     * builds a different URL without any compile error. The result is the fully qualified
     * account.ApiResponse, not the imported registration ApiResponse.
     */
    @GET("user/{accountId}/{userId}")
    Call<account.ApiResponse> getUser(@Path("accountId")String accountId, @Path("userId")String userId);



    // SIGNUP

    @Headers("Content-Type: application/json")
    @POST("onboarding/validate_sms")
    Call<ApiResponse> validateSms(@Body SmsValidationRequest request);

    /**
     * Shares the SmsValidationRequest body type with validateSms and the other onboarding posts
     * below, so each call sends whichever fields the caller has set on that object.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/resend_sms_code")
    Call<ApiResponse> resendSms(@Body SmsValidationRequest request);

    @Headers("Content-Type: application/json")
    @POST("onboarding/send_initial_info")
    Call<ApiResponse> sendInitialInfo(@Body SmsValidationRequest smsValidationRequest);

    /**
     * The request posts to onboarding/verify_establishment_progress; when tracing this on the
     * server side, search by that path rather than by the method name.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/verify_establishment_progress")
    Call<ApiResponse> sendInvitationCode(@Body SmsValidationRequest smsValidationRequest);

    /**
     * Uses the same SmsValidationRequest body type as the other onboarding steps, so the signup
     * form data must be carried in fields of that class.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/insert_new_establishment")
    Call<ApiResponse> sendSignupForm(@Body SmsValidationRequest smsValidationRequest);

    /**
     * Takes no parameters, so the server has to derive the code from the request itself.
     */
    @GET("onboarding/eltevik_code")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> getSignupCode();


    /**
     * Lives under the onboarding path but returns ChangeEmailResponse rather than the ApiResponse
     * that the other onboarding calls use.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/update_user_email")
    Call<ChangeEmailResponse> changeEmail(@Body EmailChangeRequest changeEmailRequest);

    /**
     * Returns SuccessResponse and takes OnboardingRequest, not the SmsValidationRequest used by
     * the earlier onboarding posts.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/finish_onboarding")
    Call<SuccessResponse> finishOnboard(@Body OnboardingRequest onboardingRequest);

    /**
     * Retrofit URL-encodes profileId by default, so a slash inside the value stays within one path
     * segment.
     */
    @GET("onboarding/verify_establishment/{profileId}")
    @Headers("Content-Type: application/json")
    Call<IsRegisteredResponse> getIfIsRegistered(@Path("profileId") String profileId);

    @Multipart
    @POST("upload")
    Call<SuccessResponse> uploadImagesOnboarding(
            @Part("attachmentType")RequestBody attachmentTypeId,
            @Part("service")RequestBody service,
            @Part("latitude")RequestBody latitude,
            @Part("longitude")RequestBody longitude,
            @Part("establishmentId")RequestBody establishmentId,
            @Part("attachmentId")RequestBody attachmentId,
            @Part List<MultipartBody.Part> attachments
    );
    /**
     * The establishmentId argument goes out as the buyerId part; the part name, not the Java
     * parameter name, is what the server receives.
     */
    @Multipart
    @POST("upload")
    Call<SuccessResponse> uploadImagesTransactions(
            @Part("transactionType") RequestBody transactionType,
            @Part("buyerId") RequestBody establishmentId,
            @Part("attachmentTypeId") RequestBody attachmentTypeId,
            @Part("transactionId") RequestBody transactionId,
            @Part("attachmentId")RequestBody attachmentId,
            @Part("service")RequestBody service,
            @Part("latitude")RequestBody latitude,
            @Part("longitude")RequestBody longitude,
            @Part List<MultipartBody.Part> attachments
    );

    /**
     * Same multipart shape as uploadImagesTransactions, except that the id travels in a proposalId
     * part instead of transactionId.
     */
    @Multipart
    @POST("upload")
    Call<SuccessResponse> uploadImagesProposal(
            @Part("transactionType") RequestBody transactionType,
            @Part("buyerId") RequestBody buyerId,
            @Part("attachmentTypeId") RequestBody attachmentTypeId,
            @Part("proposalId") RequestBody proposalId,
            @Part("attachmentId")RequestBody attachmentId,
            @Part("service")RequestBody service,
            @Part("latitude")RequestBody latitude,
            @Part("longitude")RequestBody longitude,
            @Part List<MultipartBody.Part> attachments
    );

    /**
     * Adds a replacedFileId part to the transaction upload fields and returns UploadResponse
     * instead of SuccessResponse, so callers can read back what the server stored.
     */
    @Multipart
    @POST("upload")
    Call<UploadResponse> uploadResendImageTransactions(
            @Part("transactionType") RequestBody transactionType,
            @Part("buyerId") RequestBody establishmentId,
            @Part("attachmentTypeId") RequestBody attachmentTypeId,
            @Part("transactionId") RequestBody transactionId,
            @Part("attachmentId")RequestBody attachmentId,
            @Part("service")RequestBody service,
            @Part("latitude")RequestBody latitude,
            @Part("longitude")RequestBody longitude,
            @Part("replacedFileId") RequestBody replacedFileId,
            @Part List<MultipartBody.Part> attachments
    );



    /**
     * Returns BankAccountResponse from the bank package, which pairs with the
     * bank.BankAccountRequest that sendBankAccount posts.
     */
    @GET("banks")
    Call<BankAccountResponse> getBanks();

    /**
     * Takes the imported bank.BankAccountRequest, while saveBankData takes the app.model class of
     * the same simple name.
     */
    @Headers("Content-Type: application/json")
    @POST("onboarding/insert_user_bank_account")
    Call<SuccessResponse> sendBankAccount(@Body BankAccountRequest request);

    /**
     * Uses the fully qualified app.glossary.ApiResponse, a third type named ApiResponse in this
     * interface.
     */
    @GET("materials_management")
    Call<app.glossary.ApiResponse> getMaterials();

    /**
     * month, year and isBankAccount are primitives, so they are always in the query. For example,
     * month 3, year 2024 and false yield ?isBankAccount=false&month=3&year=2024, plus
     * operationType when it is not null.
     */
    @GET("account_statement/{accountNumber}/{document}")
    Call<ExtractResponse> getExtract(@Path("accountNumber")String accountNumber,
                                     @Path("document")String document,
                                     @Query("isBankAccount")boolean isBankAccount,
                                     @Query("month")int month,
                                     @Query("year")int year,
                                     @Query("operationType")String operationType);

    /**
     * Hits the same path as getExtract but sends period in place of month and year; the two
     * methods exist so that each request carries only one of the date filters.
     */
    @GET("account_statement/{accountNumber}/{document}")
    Call<ExtractResponse> getExtractFiltered(@Path("accountNumber")String accountNumber,
                                             @Path("document")String document,
                                             @Query("isBankAccount")boolean isBankAccount,
                                             @Query("operationType")String operationType,
                                             @Query("period")int period);

    /**
     * Returns PaymentRequestsResponse, while getRequestedTransfers on the neighbouring ppag path
     * returns RequestsResponse.
     */
    @GET("ppag/management/{profileId}")
    Call<PaymentRequestsResponse> getPPagExtract(@Path("profileId")String profileId);

    /**
     * The filter argument is sent as the status query parameter and is omitted when null, which
     * lists requests without a status filter.
     */
    @GET("ppag/{profileId}")
    Call<RequestsResponse> getRequestedTransfers(@Path("profileId")String profileId,
                                                 @Query("status")String filter);

    /**
     * Create, status change and pay all send PaymentRequestBody; this POST to ppag is the create
     * call.
     */
    @Headers("Content-Type: application/json")
    @POST("ppag")
    Call<SuccessResponse> requestPPagTransfer(@Body PaymentRequestBody body);

    /**
     * Same path and body type as requestPPagTransfer; only the PUT verb routes this to the status
     * change.
     */
    @PUT("ppag")
    @Headers("Content-Type: application/json")
    Call<SuccessResponse> changeRequestStatus(@Body PaymentRequestBody body);

    /**
     * Posts to the pay sub-path with the same body type, so one PaymentRequestBody can be reused
     * after its status call.
     */
    @Headers("Content-Type: application/json")
    @POST("ppag/pay")
    Call<SuccessResponse> pPagTransfer(@Body PaymentRequestBody body);

    /**
     * Returns InvitationResponse for the given profile id.
     */
    @GET("team_management/invitation/{profileId}")
    Call<InvitationResponse> getInvitationCode(@Path("profileId")String profileId);

    /**
     * PUT under auth, so it replaces the stored token value rather than adding another.
     */
    @Headers("Content-Type: application/json")
    @PUT("auth/fcm_token")
    Call<SuccessResponse> sendFcmToken(@Body FcmTokenRequest request);

    /**
     * Takes the same TransferRequest and returns the same TransferResponse as
     * transferBankDomicile; only the path selects the kind of transfer.
     */
    @Headers("Content-Type: application/json")
    @POST("transfer/between_accounts")
    Call<TransferResponse> transferBetweenAccounts(@Body TransferRequest request);

    /**
     * Callers choose between this and transferBetweenAccounts; the request type does not enforce
     * which fields each path needs.
     */
    @Headers("Content-Type: application/json")
    @POST("transfer/bank_domicile")
    Call<TransferResponse> transferBankDomicile(@Body TransferRequest request);

    /**
     * Unlike most body-carrying calls here, it sets no Content-Type header, so the content type
     * comes from the converter alone.
     */
    @PUT("user/current_user")
    Call<GenericResponse> saveCurrentAccount(@Body SaveAccountRequest account);

    /**
     * accountId and userId are positional path segments in that order, matching getUser.
     */
    @GET("user/balance/{accountId}/{userId}")
    Call<BalanceResponse> getUserBalance(@Path("accountId")String accountId,
                                         @Path("userId")String userId);

    /**
     * Returns the fully qualified appversion.ApiResponse; the platform query is dropped when null.
     */
    @GET("auth/versions")
    Call<appversion.ApiResponse> getVersions(@Query("platform") String platform);

    /**
     * Six methods share the timeline/{profileId} path and differ only in which queries they
     * declare. Any null String query is still left out, so variants matter mainly for the int
     * parameters, which are always sent.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getTimeLineWithUserId(@Path("profileId")String profileId,
                                              @Query("userId")String userId,
                                              @Query("name")String name,
                                              @Query("situation")String situation,
                                              @Query("operationType")String operationType);

    /**
     * Same as getTimeLineWithUserId without the userId query, for callers that have no user id to
     * send.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getTimeLineWithoutUserId(@Path("profileId")String profileId,
                                              @Query("name")String name,
                                              @Query("situation")String situation,
                                              @Query("operationType")String operationType);

    /**
     * Adds an int period that is always sent, so a zero period goes out as period=0 rather than
     * being dropped.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getTimeLineFilteredWithUserId(@Path("profileId")String profileId,
                                                            @Query("userId")String userId,
                                                      @Query("name")String name,
                                                      @Query("situation")String situation,
                                                      @Query("operationType")String operationType,
                                                      @Query("period")int period);

    /**
     * Carries name, situation, operationType and period, but no userId.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getTimeLineFilteredWithoutUserId(@Path("profileId")String profileId,
                                                      @Query("name")String name,
                                                      @Query("situation")String situation,
                                                      @Query("operationType")String operationType,
                                                      @Query("period")int period);

    /**
     * Sends only userId and limit, so no name, situation or operation filters reach the server.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getShortTimeLineWithUserId(@Path("profileId")String profileId,
                                                   @Query("userId")String userId,
                                                   @Query("limit")int limit);

    /**
     * For example, profileId p1 and limit 5 produce GET timeline/p1?limit=5.
     */
    @GET("timeline/{profileId}")
    Call<AccountListResponse> getShortTimeLineWithoutUserId(@Path("profileId")String profileId,
                                                   @Query("limit")int limit);

    /**
     * The path keeps its trailing slash, so the request goes to contact/ under the base URL rather
     * than to contact.
     */
    @Headers("Content-Type: application/json")
    @POST("contact/")
    Call<ContactResponse> createContact(@Body CreateContactRequest createContactRequest);

    /**
     * Same path as createContact; the PUT verb and the Contact body, rather than
     * CreateContactRequest, mark this as an update.
     */
    @Headers("Content-Type: application/json")
    @PUT("contact/")
    Call<ContactResponse> updateContact(@Body Contact contact);

    /**
     * Returns ContactResponse, the type that createContact and updateContact also return.
     */
    @GET("contact/contacts_favorites/{profileId}")
    Call<ContactResponse> getContacts(@Path("profileId") String profileId);

    /**
     * The document is a path segment, so it is URL-encoded, and characters such as slashes in it
     * will not split the path.
     */
    @GET("contact/{document}")
    Call<ContactLookupResponse> getContact(@Path("document") String document);

    /**
     * The path begins with the argument itself, so the URL is the base URL followed by the encoded
     * value and /json; which host answers depends on the Retrofit instance used to build this
     * proxy.
     */
    @GET("{cep}/json")
    Call<AddressResponse> getAddressByCep(@Path("cep")String cep);

    @Streaming
    @GET("payment_slip/pdf")
    Call<ResponseBody> getBillPdf(@Query("paymentSlipId") String id);

    /**
     * Takes no parameters and returns BillInfo.
     */
    @GET("payment_slip/emission_fees")
    Call<BillInfo> getFees();

    /**
     * Create, update, create from installment credit and cancel all take BilletRequest and return
     * CreateBillResponse, so one request object can be reused; only the path changes the action.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_slip/")
    Call<CreateBillResponse> createBill(@Body BilletRequest billetRequest);

    /**
     * Updating posts to payment_slip/update rather than using PUT on payment_slip.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_slip/update")
    Call<CreateBillResponse> updateBill(@Body BilletRequest billetRequest);

    /**
     * Sends the same BilletRequest type as createBill, to the installment_credit sub-path.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_slip/installment_credit")
    Call<CreateBillResponse> createBillFromInstallmentCredit(@Body BilletRequest billetRequest);


    /**
     * Cancellation is also a POST carrying the full BilletRequest, not a DELETE by id.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_slip/cancel")
    Call<CreateBillResponse> cancelBill(@Body BilletRequest billetRequest);

    /**
     * Fetches one slip by id and returns the same CreateBillResponse that the create call returns.
     */
    @GET("payment_slip/{id}")
    @Headers("Content-Type: application/json")
    Call<CreateBillResponse> getBill(@Path("id") String id);

    /**
     * Returns the same PaymentLinkResponse type as the create and update calls.
     */
    @GET("payment_link/{id}")
    Call<PaymentLinkResponse> getPaymentLink(@Path("id") String id);

    /**
     * Shares the path and body type with updatePaymentLink; POST here means create.
     */
    @Headers("Content-Type: application/json")
    @POST("payment_link")
    Call<PaymentLinkResponse> createPaymentLink(@Body PaymentLinkRequest paymentLink);

    /**
     * PUT on the same path marks this as the update, with the same PaymentLinkRequest body.
     */
    @Headers("Content-Type: application/json")
    @PUT("payment_link")
    Call<PaymentLinkResponse> updatePaymentLink(@Body PaymentLinkRequest paymentLink);

    // payroll service

    @GET("consigned_loan/{id}")
    @Headers("Content-Type: application/json")
    Call<CreateBillResponse> getPayrollLoan(@Path("id") String id);

    /**
     * Returns AttachmentResponse rather than the CreateBillResponse that getPayrollLoan returns.
     */
    @Headers("Content-Type: application/json")
    @POST("consigned_loan")
    Call<AttachmentResponse> createPayrollLoan(@Body PayrollLoanRequest payrollLoanRequest);

    // margin search
    @Headers("Content-Type: application/json")
    @POST("consigned_loan/margin_search")
    Call<SuccessResponse> sendMarginData(@Body PayrollLoanMarginRequest request);


    /**
     * Returns ConsultMarginEnvelope, while getCovenant returns the ConsultMarginResponse type.
     */
    @GET("consigned_loan/margin_search/{id}")
    @Headers("Content-Type: application/json")
    Call<ConsultMarginEnvelope> getMarginSearch(@Path("id") String id);

    /**
     * The path is consigned_loan/health_insurance, which does not match the method name when
     * searching server routes.
     */
    @GET("consigned_loan/health_insurance")
    @Headers("Content-Type: application/json")
    Call<ConsultMarginResponse> getCovenant();


    // credit card

    @GET("credit_card/flag/{creditCardNumber}")
    Call<PaymentStringResponse> getFlagByCardNumber(@Path("creditCardNumber") String creditCardNumber);

    /**
     * Takes no parameters and returns AnticipationResponse.
     */
    @GET("credit_card/anticipation_value_limit")
    Call<AnticipationResponse> getAnticipationLimit();

    /**
     * Returns BillingOptionsResponse with no parameters.
     */
    @GET("credit_card/brands_billing_type")
    Call<BillingOptionsResponse> getBrandsBillingTypes();

    /**
     * Amounts and dates are Strings, so their formatting is up to the caller. installmentNumber is
     * an int and always sent, while anticipated is a boxed Boolean, so null omits it rather than
     * sending false; every other null String is also left out.
     */
    @GET("credit_card/operation_values")
    Call<InstallmentsResponse> getOperationValues(@Query("creditCardType") String creditCardType,
                                               @Query("billingType") String billingType,
                                               @Query("creditCardBrand") String creditCardBrand,
                                               @Query("totalValue") String totalValue,
                                               @Query("installmentNumber") int installmentNumber,
                                               @Query("installmentValue") String installmentValue,
                                               @Query("anticipated") Boolean anticipated,
                                               @Query("creditCardValidThru") String creditCardValidThru,
                                               @Query("profileId") String profileId);

    /**
     * Posts a PaymentRequest and returns CreditCardEnvelope.
     */
    @Headers("Content-Type: application/json")
    @POST("credit_card")
    Call<CreditCardEnvelope> creditCardSendPropose(@Body PaymentRequest body);

    /**
     * Streams the voucher like getBillPdf; the body must be closed after reading, and reading it
     * performs network I/O.
     */
    @Streaming
    @GET("credit_card/voucher")
    Call<ResponseBody> getCreditCardReceiptPdf(@Query("transactionId") String id);

    /**
     * Returns CreateBillResponse, the type shared with getBill, getPayrollLoan and
     * getInstallmentCredit.
     */
    @GET("credit_card/{id}")
    @Headers("Content-Type: application/json")
    Call<CreateBillResponse> getCreditCard(@Path("id") String id);

    // simulation
    @Headers("Content-Type: application/json")
    @POST("credit_simulation")
    Call<SimulationResponse> createCreditSimulation(@Body SimulationRequestBody body);

    /**
     * Takes payment.SimulationRequest, a different class from the SimulationRequestBody that
     * createCreditSimulation posts.
     */
    @Headers("Content-Type: application/json")
    @POST("installment_credit/")
    Call<CreditResponse> createInstallmentCredit(@Body SimulationRequest simulationRequest);

    /**
     * Uses the fully qualified payment.InstallmentsResponse, not the imported
     * app.payment.model.InstallmentsResponse returned by getOperationValues.
     */
    @GET("installment_credit/proposals/{id}")
    Call<payment.InstallmentsResponse> getProposals(@Path("id") String id);

    /**
     * Returns the same SimulationResponse type that createCreditSimulation returns.
     */
    @GET("credit_simulation/{creditSimulationId}")
    Call<SimulationResponse> getSimulation(@Path("creditSimulationId") String creditSimulationId);

    /**
     * A GET whose result is only a SuccessResponse for the given profile id.
     */
    @GET("credit_simulation/establishment/validate/{profileId}")
    Call<SuccessResponse> creditSimulationEstablishmentValidate(@Path("profileId") String profileId);

    /**
     * Returns CreateBillResponse for the given id.
     */
    @GET("installment_credit/{id}")
    @Headers("Content-Type: application/json")
    Call<CreateBillResponse> getInstallmentCredit(@Path("id") String id);

    /**
     * Sends a ProposalIdentity body to installment_credit/proposal and returns SuccessResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("installment_credit/proposal")
    Call<SuccessResponse> acceptProposal(@Body ProposalIdentity proposalIdentity);

    // terms

    @GET("terms/")
    @Headers("Content-Type: application/json")
    Call<TermsResponse> getTerms();

    /**
     * Posts an AcceptedTermsRequest and returns SuccessResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("terms/accept")
    Call<SuccessResponse> acceptTerms(@Body AcceptedTermsRequest body);

    // buyer

    @GET("buyer/validate/{profileId}/{document}")
    Call<SuccessResponse> getBuyerIsValid(@Path("profileId")String profileId,
                                                            @Path("document")String document);

    /**
     * Returns BillClients for the profile, with no query filters.
     */
    @GET("buyer/list/{profileId}")
    Call<BillClients> getBuyers(@Path("profileId")String profileId);

    /**
     * Returns the imported app.account.model.ProfileResponse, not the app.model class used by
     * getBankData; profileId and document are positional in that order.
     */
    @GET("buyer/{profileId}/{document}")
    Call<ProfileResponse> getBuyer(@Path("profileId")String profileId,
                                   @Path("document")String document);

    // financial plan

    @GET("financial_agenda/dashboard/{profileId}")
    Call<FinancialPlanDashboard> getZenviMexDashboard(@Path("profileId")String profileId,
                                                                   @Query("initialDate")String initialDate,
                                                                   @Query("finalDate")String finalDate);

    /**
     * paymentDate is a String query, so its format is set by the caller and a null value drops the
     * parameter.
     */
    @GET("financial_agenda/payments_details_by_day/{profileId}")
    Call<DayDetailResponse> getZenviMexDayDetail(@Path("profileId") String profileId,
                                                      @Query("paymentDate") String paymentDate);

    // bills dashboard

    @GET("payment_slip/dashboard/{profileId}")
    Call<BillsDashboard> getBillsDashboard(@Path("profileId") String profileId,
                                                   @Query("initialDate") String initialDate,
                                                   @Query("finalDate") String finalDate);
}
